/*
 * Shows a full-screen game notice image and resumes the login flow when the user leaves. onCreate
 * reads the box size and image address from the intent and decodes a cached copy of the image from
 * external storage. addView builds a centered box holding the image and a back button, then starts
 * a download. A message to mHandler shows the cached bitmap, and a finished download replaces it,
 * caches it and stores its length.
 */
package com.zentavo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.defineview.RoundCornerImageView;
import com.zentavo.mobile.gamenotice.SGShowGameNotice;
import com.zentavo.mobile.netControl.SGDownUtil;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.Util;

public class SGGameNotifyActivity extends Activity {
    private int mWidth;
    private int mHeight;
    private RelativeLayout mLayout;
    private String mPath;
    private Bitmap mBitmap;
    private String mFileName;
    private RoundCornerImageView mImgShow;
    private RoundCornerImageView mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(SGR.layout.sg_gamenotice);

        Intent intent = getIntent();
        // Size of the notice box, defaulting to WRAP_CONTENT when the extras are absent.
        mWidth = intent.getIntExtra("width", LayoutParams.WRAP_CONTENT);
        mHeight = intent.getIntExtra("height", LayoutParams.WRAP_CONTENT);
        mPath = intent.getStringExtra("address");
        // The image file is named after the ZENTAVO_GAME_ID metadata value.
        mFileName = ""+ Util.getIntFromMateData(this, "ZENTAVO_GAME_ID");
        // Image cached under zentavoDownload on external storage. It is null when that file is
        // absent or cannot be decoded.
        mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/zentavoDownload/" + mFileName);
        mLayout = (RelativeLayout) findViewById(SGR.id.sg_img_gamenotife);

        addView();
    }

    private void addView() {
        // The box is centered in the notice layout at the requested size.
        LayoutParams relativeParams = new LayoutParams(mWidth, mHeight);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        RelativeLayout reLayout = new RelativeLayout(this);
        reLayout.setLayoutParams(relativeParams);
        mLayout.addView(reLayout);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mImgShow = new RoundCornerImageView(this);
        reLayout.addView(mImgShow, params);

        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Added after the image, so it draws over it at the box's top-right corner.
        mImgBack = new RoundCornerImageView(this);
        mImgBack.setImageDrawable(getResources().getDrawable(SGR.drawable.sg_pop_back));

        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reLayout.addView(mImgBack, backParams);

        mImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginAfterFinish();
            }
        });

        // Downloads from mPath with mHandler and the value 1; a bitmap from the callback is cached
        // under the game-id name and shown stretched to the box, while a null object leaves the
        // current image, and a zero length is not stored.
        SGDownUtil.down(this, mHandler, 1, mPath, new SGDownUtil.OnDownCompelet() {

            @Override
            public void downCompelet(String path, Object obj, int length, Context context) {
                if (obj != null) {
                    if(length !=0 ) {
                        ImageUtils.setSharePreferences(context,"zentavo_image_length",length);
                    }
                    Bitmap bitmap = (Bitmap) obj;
                    ImageUtils.addImageToCache(bitmap, mFileName);
                    mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImgShow.setImageBitmap(bitmap);
                }
            }
        });

    }

    /**
     * Whatever message arrives, shows the bitmap decoded in onCreate; a null bitmap leaves the
     * view empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgShow.setImageBitmap(mBitmap);

        }

    };

    /**
     * Tells the notice flow to continue the login, then closes.
     */
    private void loginAfterFinish() {
        SGShowGameNotice.getInstance().doLoginAfterShowNotice(true);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loginAfterFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the login step and finishes without passing the event to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginAfterFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
