/*
 * ViewPager whose two touch entry points catch IllegalArgumentException from the superclass and
 * report the event as not handled, so a bad pointer index drops that one event instead of
 * crashing.
 */
package com.lordenor.geilitongxue.business.course.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图预览的 ViewPager：页面是可缩放的图片，多指缩放时 ViewPager 会抛出 "pointerIndex out of range"，这里吞掉它
 */
public class PreviewLargeViewPager extends ViewPager {

    public PreviewLargeViewPager(Context context) {
        super(context);
    }

    public PreviewLargeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
