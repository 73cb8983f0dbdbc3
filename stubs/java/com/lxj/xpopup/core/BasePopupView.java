/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup), which no registry serves. show() lays the
 * popup over the current Activity's content, dimmed unless the builder turned the shadow off; the
 * popup's own layout is inflated on the first show() and then initPopupContent() and onCreate() run
 * once. dismiss(), Back and a tap outside the content remove it (the last two unless turned off).
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    private Context mHostContext;
    boolean mCenterHorizontal;
    private PopupAnimation mAnimation;
    private boolean mShadowBg = true;
    View mAtView;
    PopupPosition mPosition;
    private boolean mDismissOnTouchOutside = true;
    private boolean mDismissOnBackPressed = true;
    private View mContent;

    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by XPopup.Builder.asCustom with the builder's options. */
    public void setOptions(Context hostContext, boolean centerHorizontal, PopupAnimation animation,
                           boolean shadowBg, View atView, PopupPosition position,
                           boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        mHostContext = hostContext;
        mCenterHorizontal = centerHorizontal;
        mAnimation = animation;
        mShadowBg = shadowBg;
        mAtView = atView;
        mPosition = position;
        mDismissOnTouchOutside = dismissOnTouchOutside;
        mDismissOnBackPressed = dismissOnBackPressed;
    }

    protected abstract int getImplLayoutId();

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    /** Sets where the content sits in the full-window popup. */
    void place(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        // Callers may show a popup from a worker thread (TokenInvalidService): views are added on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        Activity activity = activityOf(mHostContext != null ? mHostContext : getContext());
        if (activity == null || getParent() != null) {
            return this;
        }
        if (mContent == null) {
            mContent = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = (LayoutParams) mContent.getLayoutParams();
            place(params);
            addView(mContent, params);
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(mShadowBg ? 0x80000000 : 0);
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
        requestFocus();
        if (mAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            mContent.setAlpha(0f);
            mContent.setScaleX(0f);
            mContent.setScaleY(0f);
            mContent.animate().alpha(1f).scaleX(1f).scaleY(1f);
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View c = mContent;
        if (event.getAction() == MotionEvent.ACTION_UP && mDismissOnTouchOutside && c != null
                && (event.getX() < c.getX() || event.getX() > c.getX() + c.getWidth()
                || event.getY() < c.getY() || event.getY() > c.getY() + c.getHeight())) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && mDismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
