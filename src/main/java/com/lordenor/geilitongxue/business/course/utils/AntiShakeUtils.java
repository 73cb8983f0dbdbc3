/*
 * Drops a click that repeats within 800 ms on the same view. One static last-view and last-time
 * pair is shared by every caller, so a click on any other view resets the check.
 */
package com.lordenor.geilitongxue.business.course.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class AntiShakeUtils {
    private static final long INTERVAL_TIME = 800;
    private static int sLastViewId;
    private static long sLastClickTime;

    /**
     * @return true 时同一个 view 在间隔内被重复点击，调用方丢弃这次点击
     */
    public static boolean check(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // The time is updated even on rejected clicks: view 5 tapped at 1000, 1500 and 1900 ms is
        // rejected at 1500 (500 < 800) and again at 1900 (400 < 800).
        boolean repeated = viewId == sLastViewId && now - sLastClickTime < INTERVAL_TIME;
        sLastViewId = viewId;
        sLastClickTime = now;
        return repeated;
    }
}
