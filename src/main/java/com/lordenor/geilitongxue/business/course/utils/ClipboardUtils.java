/*
 * Puts plain text on the primary clip through the system clipboard service, with an optional short
 * toast afterwards.
 */
package com.lordenor.geilitongxue.business.course.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.lordenor.geilitongxue.BaseApp;

/**
 * 复制文本到剪贴板
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        // Uses the app-wide context, so it can be called without a view or activity.
        copyText(BaseApp.getApp(), text);
    }

    public static void copyText(Context context, CharSequence text, String toast) {
        copyText(context, text);
        // The toast shows after the clip is set, whatever text the caller passes.
        ToastUtils.showShort(toast);
    }

    private static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed at "text"; the copy replaces the current primary clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
