/*
 * Shows an update prompt configured by its Builder, with a close button and an update button told
 * apart by view tags 0 and 1. The close button clears the global gUpdateDialogIsOpen flag and, if
 * gUpdateDialogShowLoginDialog is set, clears that flag and starts login before dismissing. The
 * update button opens the configured download URL in a browser chooser and leaves the dialog open.
 * build makes the dialog non-cancelable, so the close button is the only way out shown here.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ToastUtils;

public class SGUpdateDialog extends SGSmallDialog {
    private TextView sgTvUpdateClose;
    private TextView sgTvUpdateUpdate;
    private Builder mBuilder;
    private ImageView sgIvUpdateBanner;

    public SGUpdateDialog(Activity activity, Builder builder) {
        super(activity);
        mBuilder = builder;
    }

    @Override
    protected View bindLayout(LayoutInflater layoutInflater, Bundle bundle) {
        return layoutInflater.inflate(SGR.layout.sg_update_dialog, null);
    }

    @Override
    protected void update(View view) {

    }

    @Override
    protected void initView(View view) {
        sgTvUpdateClose = (TextView) findViewById(SGR.id.sg_tv_update_close);
        sgTvUpdateUpdate = (TextView) findViewById(SGR.id.sg_tv_update_update);

        // The tags drive the switch in onClick, and both views share this dialog as their click
        // listener.
        sgTvUpdateClose.setTag(0);
        sgTvUpdateClose.setOnClickListener(this);
        sgTvUpdateUpdate.setTag(1);
        sgTvUpdateUpdate.setOnClickListener(this);

        //控制关闭按钮是否显示
        sgTvUpdateClose.setVisibility(mBuilder.getCancelButtonVisibility() ? View.VISIBLE : View.GONE);

        sgIvUpdateBanner = (ImageView) findViewById(SGR.id.sg_iv_update_banner);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view must carry an Integer tag, or the unboxing throws. Tags other than
        // 0 and 1 do nothing.
        switch ((Integer) v.getTag()) {
            case 0:
                SGBaseInfo.gUpdateDialogIsOpen = false;
                // Login is started at most once per flag setting, because the flag is cleared
                // before SGAPI login is called.
                if (SGBaseInfo.gUpdateDialogShowLoginDialog) {
                    SGBaseInfo.gUpdateDialogShowLoginDialog = false;
                    SGAPI.getInstance().login(getActivity());
                }
                dismiss();
                break;
            case 1:
                try {
                    // An empty URL, including the Builder default "", shows the misconfiguration
                    // toast. A failure while launching is caught and its message is shown as a
                    // toast.
                    if(!TextUtils.isEmpty(mBuilder.getDownloadUrl())){
                        openBrowser(getContext(), mBuilder.getDownloadUrl());
                    }else {
                        ToastUtils.toastShow(getContext(),"下载地址配置不正确！");
                    }
                } catch (Exception e) {
                    ToastUtils.toastShow(getContext(), e.getMessage());
                }
                break;
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The chooser opens only if some activity can handle the VIEW intent. Otherwise a toast
        // says the link is wrong or no browser is installed.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //请用户选择那个浏览器
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.toastShow(context, "链接错误或无浏览器");
        }
    }


    /**
     * Both defaults are used unless their setters are called: the close button is hidden and the
     * download URL is empty. The Builder's activity is the one the dialog is created with.
     */
    public static class Builder {
        private String downloadUrl = "";
        private boolean cancelButtonVisibility = false;
        private Activity mActivity;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder setCancelButtonVisibility(boolean cancelButtonVisibility) {
            this.cancelButtonVisibility = cancelButtonVisibility;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public SGUpdateDialog build() {
            SGUpdateDialog tmpDialog = new SGUpdateDialog(mActivity, this);
            // The window behind the dialog is dimmed to 0.6, and the dialog is made non-cancelable
            // before it is returned.
            tmpDialog.getWindow().setDimAmount(0.6f);
            tmpDialog.setCancelable(false);
            return tmpDialog;
        }

        public boolean getCancelButtonVisibility() {
            return cancelButtonVisibility;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
