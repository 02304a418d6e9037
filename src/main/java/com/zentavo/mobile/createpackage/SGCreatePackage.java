/*
 * Copies a bundled asset file byte for byte into a file with a fixed name in the app's internal
 * files directory. Callers take the shared instance from getInstance() and call
 * createPackage(activity), which opens the asset through getInputStr and streams it out in
 * wirteData. Any exception during the copy is logged and swallowed, so the caller gets no signal
 * that it failed.
 */
package com.zentavo.mobile.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.zentavo.mobile.log.SGLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SGCreatePackage {

    private static SGCreatePackage mCreatePackage;
    private final String TAG = "SGCreatePackage";

    public SGCreatePackage() {
    }

    /**
     * Creates the single shared instance lazily. The method is synchronized so that two threads
     * making the first call at once cannot create two instances.
     */
    public static synchronized SGCreatePackage getInstance(){
        if(mCreatePackage == null){
            mCreatePackage = new SGCreatePackage();
        }
        return mCreatePackage;
    }

    public void createPackage(final Activity activity){
        wirteData(activity);
    }

    /**
     * 将assets中的内容写入内部存储文件
     * @param activity
     */
    private void wirteData(Activity activity){
        try {

            InputStream is = getInputStr(activity);
            // android获取内部存储的方法
            OutputStream os = new FileOutputStream(activity.getFilesDir() + "/" + "WXPayEntryActivity.java");
            // read returns -1 at end of stream, and only the len bytes actually read are written.
            // A final partial chunk, for example 300 of the 1024 bytes, is therefore copied
            // without padding.
            byte[] buffer = new byte[1024];
            int len;
            while((len = is.read(buffer))!=-1){
                os.write(buffer,0,len);
            }
            os.close();
            SGLog.i(TAG, "写入完成！");
        } catch (FileNotFoundException e) {
            SGLog.i(TAG, "IO异常！");
            e.printStackTrace();
        } catch (Exception e){
            SGLog.i(TAG, "IO异常！");
            e.printStackTrace();
        }
    }

    /**
     * 获取写入文件的内容
     * @param activity
     * @return
     */
    private InputStream getInputStr(Activity activity){
        AssetManager am = activity.getAssets();
        try {
            // If the asset cannot be opened, the failure is only logged here and null is returned
            // to wirteData.
            return am.open("WXPayEntryActivity.txt");
        } catch (Exception e) {
            SGLog.i(TAG, "出异常了");
        }
        return null;
    }

    /**
     * 获取写入的文件File
     * @param activity
     * @return
     */
    private File getOutputFile(Activity activity){
        // Turns the package name into a relative path, for example com.a.b becomes
        // com/a/b/wxapii/. mkdir creates only the last level of that path, and the File returned
        // is built from an empty path, separate from desFile.
        String desPath = activity.getPackageName().replace(".","/")+"/wxapii/";
        File desFile = new File(desPath);
        SGLog.i(TAG, "desPath=" + desPath);
        if(!desFile.exists()){
            desFile.mkdir();
        }
        //写入相对路径
        File dirFile = new File("");
        SGLog.i(TAG, "dirFile=" + dirFile.toString());
        return dirFile;
    }
}
