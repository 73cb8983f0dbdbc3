/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves. One instance per
 * Activity collects the settings; init() applies them to the window: status-bar colour, content
 * laid out under the status bar (or fitting the system windows), full screen and hidden navigation
 * bar. With keyboardEnable, the content makes room for the soft keyboard and the keyboard listener
 * hears the state at the first layout, then each show (with its height) and hide.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one instance per activity in a weak map, so the entry lapses once the activity is
 * collected. init calls setStatusBarColor and setNavigationBarColor directly, and those exist only
 * from API 21, where ImmersionBar also works on Android 4.4. A keyboard watcher is added only once
 * per instance and is removed when a later init runs with keyboardEnable off.
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> sBars = new WeakHashMap<>();
    private final Activity mActivity;
    private boolean mFitsSystemWindows;
    private int mStatusBarColor;
    private BarHide mBarHide;
    private boolean mFullScreen;
    private boolean mKeyboardEnable;
    private OnKeyboardListener mOnKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardWatcher;
    private Boolean mKeyboardShown;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = colorRes;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mOnKeyboardListener = listener;
        return this;
    }

    public ImmersionBar reset() {
        mFitsSystemWindows = false;
        mStatusBarColor = 0;
        mBarHide = null;
        mFullScreen = false;
        mKeyboardEnable = false;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor == 0 ? Color.TRANSPARENT
                : ContextCompat.getColor(mActivity, mStatusBarColor));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (mBarHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        final View decor = window.getDecorView();
        decor.setSystemUiVisibility(flags);
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(mFitsSystemWindows);
            root.requestApplyInsets();
        }
        if (mKeyboardEnable && mKeyboardWatcher == null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mKeyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decor.getWindowVisibleDisplayFrame(visible);
                    int height = decor.getHeight() - visible.bottom;
                    // Less than a fifth of the window is taken to be the navigation bar.
                    boolean shown = height > decor.getHeight() / 5;
                    if (mKeyboardShown != null && shown == mKeyboardShown) {
                        return;
                    }
                    mKeyboardShown = shown;
                    content.setPadding(0, 0, 0, shown ? height : 0);
                    if (mOnKeyboardListener != null) {
                        mOnKeyboardListener.onKeyboardChange(shown, shown ? height : 0);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardWatcher);
        } else if (!mKeyboardEnable && mKeyboardWatcher != null) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardWatcher);
            mKeyboardWatcher = null;
        }
    }
}
