package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Stand-in for the carrier one-click verification SDK's auth page look. There is no auth page
 * here (see JVerificationInterface), so the builder only takes the settings and keeps the custom
 * view with its click callback, as the page would show them.
 */
public class JVerifyUIConfig {

    public final View customView;
    public final JVerifyUIClickCallback customViewCallback;

    JVerifyUIConfig(View customView, JVerifyUIClickCallback customViewCallback) {
        this.customView = customView;
        this.customViewCallback = customViewCallback;
    }

    public static class Builder {
        private View customView;
        private JVerifyUIClickCallback customViewCallback;

        /**
         * Every setter but addCustomView drops its arguments, where the real builder records them
         * for the auth page's look.
         */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnImgPath(String name) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setUncheckedImgPath(String name) { return this; }
        public Builder setCheckedImgPath(String name) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setSloganOffsetY(int y) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return this; }
        public Builder setPrivacyText(String before, String after) { return this; }
        public Builder setPrivacyTopOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean center) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        /**
         * finishAuthPage is ignored here; in the real SDK it decides whether clicking the custom
         * view closes the auth page.
         */
        public Builder addCustomView(View view, boolean finishAuthPage, JVerifyUIClickCallback callback) {
            customView = view;
            customViewCallback = callback;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(customView, customViewCallback);
        }
    }
}
