/*
 * Stand-in for XPopup's builder (com.lxj.xpopup), which no registry serves. It collects the options
 * and hands them to each popup passed to asCustom.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private final Context mContext;
        private boolean mCenterHorizontal;
        private PopupAnimation mAnimation;
        private boolean mShadowBg = true;
        private View mAtView;
        private PopupPosition mPosition;
        private boolean mDismissOnTouchOutside = true;
        private boolean mDismissOnBackPressed = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            mCenterHorizontal = centerHorizontal;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            mAnimation = animation;
            return this;
        }

        public Builder hasShadowBg(boolean shadowBg) {
            mShadowBg = shadowBg;
            return this;
        }

        public Builder atView(View view) {
            mAtView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            mPosition = position;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            mDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            mDismissOnBackPressed = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setOptions(mContext, mCenterHorizontal, mAnimation, mShadowBg, mAtView, mPosition,
                    mDismissOnTouchOutside, mDismissOnBackPressed);
            return popup;
        }
    }
}
