/*
 * Dialog base for panels over full-screen video, using the video_style_dialog_progress theme and
 * anchored to the end edge. show() sizes the window to its content's width and the full height,
 * and sets immersive full-screen system UI flags while the window is still unfocusable. Subclasses
 * supply the content view.
 */
package com.lordenor.geilitongxue.business.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lordenor.geilitongxue.R;

/**
 * 全屏视频右侧弹出的面板：无标题、透明背景、靠右铺满高度，显示时不让系统栏重新出现
 */
public class BaseVideoCourseDialog extends Dialog {
    /**
     * 构造时传入的 context（子类会把它当作 Activity 使用）
     */
    protected Context mContext;

    public BaseVideoCourseDialog(@NonNull Context context) {
        super(context, R.style.video_style_dialog_progress);
        mContext = context;
        Window window = getWindow();
        if (window != null) {
            // END is the right edge in left-to-right layouts and the left edge in right-to-left
            // ones.
            window.setGravity(Gravity.END);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        // With no window there is nothing to size or flag, so it falls back to a plain show.
        if (window == null) {
            super.show();
            return;
        }
        // 以不可获取焦点的方式显示，先给窗口加上沉浸式标志再恢复焦点，系统栏就不会因弹窗而出现
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // Set after super.show(), when the window exists; WRAP_CONTENT width keeps the panel to
        // its content's width at the side.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Dropping NOT_FOCUSABLE lets the dialog take focus and key events such as Back again;
        // leaving it set would pass keys to the window behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
