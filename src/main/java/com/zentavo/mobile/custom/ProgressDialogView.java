/*
 * Builds a loading panel in code: a spinning icon followed by a message, side by side in a
 * LinearLayout. That LinearLayout is centred horizontally in a RelativeLayout, which fills this
 * view's width. Both building constructors make the same tree. The four-argument form fixes the
 * panel at 220 by 80 dp with 18 sp dark text. The five-argument form lets the panel width follow
 * its content, uses 14 sp text with a margin on each side, and takes the text colour as a colour
 * resource. A resource id of zero or less leaves the background or the icon unset.
 */
package com.zentavo.mobile.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {

    /**
     * Used when the view is inflated from XML. It adds no children, so the view stays empty.
     */
    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressDialogView(Context context,int resBack,int resIcon ,String message) {
        super(context);

        LinearLayout.LayoutParams midparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);

        // The panel size is fixed at 220 dp wide. After the 10 dp icon margin, the 45 dp icon and
        // the 20 dp text margin, about 145 dp is left for the message.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(
                ImageUtils.dip2px(context, 220),
                ImageUtils.dip2px(context, 80));

        // Asks for placement below a sibling with this id, and for horizontal centring. The panel
        // is the only child this constructor adds to layoutBottom.
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        LinearLayout loadingDialog = new LinearLayout(context);
        SGLog.i("ProgressDialogView","resBack: "+resBack );
        // A value of zero or less skips the call, so the panel has no background.
        if(resBack>0){
            loadingDialog.setBackgroundResource(resBack);
        }
        LinearLayout.LayoutParams loadingImageParams = new LinearLayout.LayoutParams(
                ImageUtils.dip2px(context, 45),
                ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView loadingImage = new ImageView(context);
        // A pivot at 0.5 of the image's own width and height spins it about its centre. With the
        // linear interpolator and INFINITE repeats, it turns at a steady 360 degrees per 1200 ms,
        // which is 300 degrees per second.
        Animation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);//设置动画持续时间
        rotateAnimation.setFillAfter(true);    //动画执行完后是否停留在执行完的状态
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        if(resIcon>0){
            loadingImage.setImageResource(resIcon);
        }
        // The animation is started even when no icon was set, in which case there is nothing
        // visible to turn.
        loadingImage.startAnimation(rotateAnimation);

        loadingDialog.addView(loadingImage, loadingImageParams);

        LinearLayout.LayoutParams tishi_textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 20);

        TextView tishi_text = new TextView(context);        //正在加载数据提示
        tishi_text.setText(message);
        tishi_text.setTextSize(18);
        // This is an ARGB value with full alpha. In this constructor the text colour is fixed and
        // cannot be passed in.
        tishi_text.setTextColor(0xff313431);

        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);

        addView(layoutBottom, midparams);

    }

    public ProgressDialogView(Context context,int resBack,int resIcon ,String message, int resTextColor) {
        super(context);

        LinearLayout.LayoutParams midparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);

        // The WRAP_CONTENT width lets the panel grow with the message. It takes 10 + 45 dp for the
        // icon plus 10 dp on each side of the text, so a 45 dp-wide message gives a 120 dp panel.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ImageUtils.dip2px(context, 80));

        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        LinearLayout loadingDialog = new LinearLayout(context);
        SGLog.i("ProgressDialogView","resBack: "+resBack );
        if(resBack>0){
            loadingDialog.setBackgroundResource(resBack);
        }
        LinearLayout.LayoutParams loadingImageParams = new LinearLayout.LayoutParams(
                ImageUtils.dip2px(context, 45),
                ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView loadingImage = new ImageView(context);
        Animation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);//设置动画持续时间
        rotateAnimation.setFillAfter(true);    //动画执行完后是否停留在执行完的状态
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        if(resIcon>0){
            loadingImage.setImageResource(resIcon);
        }
        loadingImage.startAnimation(rotateAnimation);

        loadingDialog.addView(loadingImage, loadingImageParams);

        LinearLayout.LayoutParams tishi_textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 10);
        tishi_textParams.rightMargin = ImageUtils.dip2px(context, 10);

        TextView tishi_text = new TextView(context);        //正在加载数据提示
        tishi_text.setText(message);
        tishi_text.setTextSize(14);
        // resTextColor must be a colour resource id. ContextCompat.getColor resolves it and throws
        // if no such resource exists.
        tishi_text.setTextColor(ContextCompat.getColor(context,resTextColor));

        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);

        addView(layoutBottom, midparams);

    }
}
