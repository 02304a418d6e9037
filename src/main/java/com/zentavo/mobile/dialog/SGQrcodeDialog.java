/*
 * Shows a small QR code dialog with a close icon and a copy text view, keeping one static dialog
 * per activity. It holds the red packet dialog passed at construction and shows it again whenever
 * its own dismiss runs, so closing through the close icon or the copy action returns the user to
 * that dialog. The copy action puts a fixed plain text string on the clipboard, shows a toast and
 * dismisses. Touches outside the window cancel the dialog as well.
 */
package com.zentavo.mobile.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.base.SGSmallDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ToastUtils;

public class SGQrcodeDialog extends SGSmallDialog implements View.OnClickListener{
    private static SGQrcodeDialog instance;
    private static final String TAG = "SGMessageDialog";

    private ImageView mLogo;
    private ImageView closeImg;
    private TextView copyText;
    private Activity activity;
    private SGHongbaoDialog sgHongbaoDialog;

    /**
     * The arguments are used only when a dialog is built: on the first call or for another
     * activity. Later calls of the same activity return the existing dialog with its original red
     * packet dialog.
     */
    public static SGQrcodeDialog getInstance(Activity activity, SGHongbaoDialog sgHongbaoDialog) {
        if (instance == null || instance.activity != activity) {
            instance = new SGQrcodeDialog(activity, sgHongbaoDialog);
        }
        return instance;
    }

    public SGQrcodeDialog(Activity activity, SGHongbaoDialog sgHongbaoDialog) {
        super(activity);
        this.sgHongbaoDialog = sgHongbaoDialog;
        this.activity = activity;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // The window animation is set as the layout is bound, so it applies when the dialog
        // appears.
        getWindow().setWindowAnimations(SGR.style.sg_dialogWindowAnim);
        View layout = inflater.inflate(SGR.layout.sg_qrcode, null);
        SGLog.i(TAG, "onCreate");
        return layout;
    }


    @Override
    protected void update(View layout) {

    }

    @Override
    protected void initView(View layout) {
        closeImg = (ImageView) layout.findViewById(SGR.id.sg_dialog_title_bar_button_left);
        mLogo = (ImageView) layout.findViewById(SGR.id.sg_dialog_title_bar_button);
        // The left title bar button serves as the close control and is forced visible for this
        // dialog.
        closeImg.setVisibility(View.VISIBLE);
        copyText = (TextView)layout.findViewById(SGR.id.text_copy_qrcode);
        copyText.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Show the red packet dialog again when this one closes
        if(sgHongbaoDialog != null){
            sgHongbaoDialog.show();
        }
        // The red packet dialog is shown before this one is dismissed, so both calls happen in the
        // same step.
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The two checks are separate, and a view matches at most one of them, so each click runs
        // one action.
        if(view == closeImg){
            dismiss();
        }
        if(view == copyText){
            // The clipboard gets a fixed text under the label "Label", not anything read from the
            // QR code view.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", "游戏爽不停");
            cm.setPrimaryClip(mClipData);
            ToastUtils.toastShow(getContext(),"公众号已复制，快去微信里面黏贴关注吧！");
            dismiss();
        }
    }
}
