package com.zentavo.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.sdk.net.Utils;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class DexManager {
    public static final String TAG = "DexManager";


    /**
     * @param context 上下文
     * @param dexDir  dex所在的文件路径
     */
    public static void fix(Context context, String dexDir) {
        SGLog.i(dexDir);
        File dexFile = new File(dexDir);
        if (!dexFile.exists()) {
            dexFile.mkdir();
            SGLog.i("目录不存在");
        }

        //找出指定文件夹所有dex文件
        File[] files = dexFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                SGLog.i(pathname.getName() + ":dex");
                return pathname.getName().lastIndexOf(".dex") != -1;
            }
        });
        if (files == null) {
            return;
        }
        SGLog.i(files.length + ":长度");
        if (files != null && files.length > 0) {
            for (File file : files) {
                fix(context, file.getAbsolutePath(), getOptimizedDirectory(context));
            }
        } else {
            SGLog.i("files为空");
        }
    }

    /**
     * 把修复的dex插入到类加载器里面
     *
     * @param dexPath           需要修复的dex路径
     * @param optimizedDirectory dex释放后的路径
     */
    private static void fix(Context context, String dexPath, String optimizedDirectory) {
        if (TextUtils.isEmpty(dexPath) || TextUtils.isEmpty(optimizedDirectory)) {
            throw new NullPointerException("The argument dexPath or optimizedDirectory is null");
        }

        SGLog.i("哦哦：" + dexPath);
        SGLog.i("哦哦2：" + optimizedDirectory);
        try {
            /********************获取当前dex**********************/
            //得到当前的类加载器PathClassLoader
            PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
            //通过反射得到字段dexElements的值
            ElementWrapper wrapper = getElements(pathClassLoader);
            /********************获取修复后的dex**********************/
            //以下代码作用是为了得到修复包的dexElements
            //通过DexClassLoader得到新dex的数据
            DexClassLoader dexClassLoader = new DexClassLoader(dexPath,optimizedDirectory,null, context.getClassLoader());

            ElementWrapper newWrapper = getElements(dexClassLoader);
            /********************新老dex数据合并**********************/
            SGLog.i(wrapper.dexElements+"xxxx");

            int oldLen = Array.getLength(wrapper.dexElements);
            int newLen = Array.getLength(newWrapper.dexElements);
            Object concatDex = Array.newInstance(Array.get(wrapper.dexElements, 0).getClass(), oldLen + newLen);
            SGLog.i("oldDexElementsLen:::" + oldLen);
            SGLog.i("newDexElementsLen:::" + newLen);
            SGLog.i("newDexElementsLen:::" + newLen);
            for (int i = 0; i < newLen; i++) {
                Array.set(concatDex, i, Array.get(newWrapper.dexElements, i));
            }

            SGLog.i("oldDexElementsLen:::" + oldLen);
            SGLog.i("newDexElementsLen:::" + newLen);
            for (int i = 0; i < oldLen; i++) {
                Array.set(concatDex, i + newLen, Array.get(wrapper.dexElements, i));
            }
            /********************赋值**********************/
            //将新数据名重新赋值到PathList的dexElements变量
            wrapper.dexElementsField.set(wrapper.dexPathList, concatDex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从BaseDexClassLoader得到变量dexPathList的DexElements
     *
     * @param dexClassLoader 类加载器
     */
    private static ElementWrapper getElements(BaseDexClassLoader dexClassLoader) {
        Field dexPathListField;
        ElementWrapper wrapper = null;
        try {
            //1.通过类加载器得到DexPathList(pathList)
            dexPathListField = dexClassLoader.getClass().getSuperclass().getDeclaredField("pathList");
            dexPathListField.setAccessible(true);
            Object dexPathListValue = dexPathListField.get(dexClassLoader);
            //2.得到DexPathList里面的字段dexElements
            Field dexElementsField;
            dexElementsField = dexPathListField.getType().getDeclaredField("dexElements");
            dexElementsField.setAccessible(true);
            wrapper = new ElementWrapper();
            wrapper.dexPathList = dexPathListValue;
            wrapper.dexElementsField = dexElementsField;
            wrapper.dexElements = dexElementsField.get(dexPathListValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    private static class ElementWrapper {
        Object dexPathList;
        Object dexElements;
        Field dexElementsField;
    }

    /**
     * 将下载下来的文件流， 写入的某个路径
     *
     * @param src  下载下来的文件流
     * @param dest 将文件写入到的路径
     */
    public static void downloadFile(InputStream src, String dest) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            File file = new File(dest);
            if (file.exists()) {
                file.delete(); // 如果文件存在，则删除
            }
            bis = new BufferedInputStream(src);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int c;
            while ((c = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, c);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bis) {
                    bis.close();
                }
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static Thread downFile(final String url) {
        Thread download = new Thread() {
            public void run() {
                try {
                    //得到输入流
                    URL dexUrl = new URL(url);
                    URLConnection connection = dexUrl.openConnection();
                    InputStream is = connection.getInputStream();
                    File file = new File(Utils.getDexPath());
                    if (!file.exists()){
                        file.mkdir();
                    }
                    file = new File(Utils.getDexPath()+"/fixBug.dex");
                    if(file.exists()){
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    //将输入流写入到指定文件
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len=is.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    System.out.println("完成下载");
                }catch (Exception e){
                    e.printStackTrace();
                    // 下载未完成：删掉残缺的文件
                    new File(Utils.getDexPath()+"/fixBug.dex").delete();
                }
            }
        };
        download.start();
        return download;
    }

    public static void fixDex(Context context,String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SGLog.i("热修复："+url);
                    if (TextUtils.isEmpty(url)){
                        SGLog.i("热修复关闭");
                    }else{
                        SGLog.i("热修复开启");
                        // 等下载结束；没有下载到文件就不修复、不重启
                        downFile(url).join();
                        if (!new File(Utils.getDexPath()+"/fixBug.dex").exists()) {
                            return;
                        }
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                SGLog.i("开始修复");
                                fix(context,Utils.getDexPath());
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        };
                        timer.schedule(task,5*1000);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }).start();
    }


    public static String getDexPath(Context context){
        return context.getDir("out", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;

    }
    public static String getOptimizedDirectory(Context context){
       return context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
