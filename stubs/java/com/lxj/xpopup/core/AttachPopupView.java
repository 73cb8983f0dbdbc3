/*
 * Stand-in for XPopup's AttachPopupView (com.lxj.xpopup), which no registry serves: its content
 * sits next to the builder's atView anchor, below it when asked to or when it fits there, else
 * above it; aligned with the anchor's left edge or centred on it (isCenterHorizontal), kept inside
 * the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    public AttachPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void place(LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (mAtView == null || content == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        mAtView.getLocationInWindow(anchor);
        getLocationInWindow(self);
        int x = anchor[0] - self[0];
        int y = anchor[1] - self[1];
        if (mCenterHorizontal) {
            x += (mAtView.getWidth() - content.getWidth()) / 2;
        }
        int below = y + mAtView.getHeight();
        boolean showBelow = mPosition == PopupPosition.Bottom || below + content.getHeight() <= getHeight();
        content.setX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
        content.setY(showBelow ? below : Math.max(0, y - content.getHeight()));
    }
}
