package com.lordenor.geilitongxue.common.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lordenor.geilitongxue.BaseApp;

/**
 * Resources and small view helpers through the application context, so they also work in field
 * initialisers before any Activity exists.
 */
public class UiUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.getApp(), colorRes);
    }

    /**
     * @return the dimension in pixels
     */
    public static float getDimension(int dimenRes) {
        return BaseApp.getApp().getResources().getDimension(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApp.getApp(), drawableRes);
    }

    /**
     * A drawable with its bounds set, ready for TextView.setCompoundDrawables.
     */
    public static Drawable paddingDrawable(int drawableRes) {
        Drawable drawable = getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static View inflate(int layoutRes) {
        return LayoutInflater.from(BaseApp.getApp()).inflate(layoutRes, null);
    }

    /**
     * Posted, so that it also works from initView before the first layout.
     */
    public static void showSoftInput(final EditText editText) {
        editText.post(() -> KeyboardUtils.showSoftInput(editText));
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void setVisibility(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
