/*
 * Collects leaf views, recursing into non-empty ViewGroups, and records each one's background in a
 * parallel list. start gives every view its own ColorDrawable and drives all of them from one
 * endlessly reversing animator between two greys. stop cancels the animator and restores the
 * backgrounds by index. The lists are never cleared, so start and stop can alternate.
 */
package com.lordenor.geilitongxue.business.course.widget.placeholder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载占位：把给定 view（ViewGroup 则是其中每个子 view）的背景在几种灰色间循环变化，stop() 时恢复原背景
 */
public class FiftyShadesOf {
    private static final int LIGHT_GREY = Color.parseColor("#F2F2F2");
    private static final int DARK_GREY = Color.parseColor("#DDDDDD");
    private static final long DURATION = 800;

    /**
     * Index i here and in mBackgrounds refer to the same view; collect is the only place that
     * adds, and it always adds to both.
     */
    private List<View> mViews = new ArrayList<>();
    private List<Drawable> mBackgrounds = new ArrayList<>();
    private ValueAnimator mAnimator;

    private FiftyShadesOf() {
    }

    public static FiftyShadesOf with(Context context) {
        return new FiftyShadesOf();
    }

    public FiftyShadesOf on(View... views) {
        for (View view : views) {
            collect(view);
        }
        return this;
    }

    private void collect(View view) {
        // An empty ViewGroup counts as a leaf and is shaded itself.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        } else if (!mViews.contains(view)) {
            mViews.add(view);
            mBackgrounds.add(view.getBackground());
        }
    }

    public FiftyShadesOf start() {
        // Cancelling any earlier animator first means a repeated start never leaves two running.
        stopAnimator();
        final List<ColorDrawable> shades = new ArrayList<>();
        for (View view : mViews) {
            ColorDrawable shade = new ColorDrawable(LIGHT_GREY);
            view.setBackground(shade);
            shades.add(shade);
        }
        // ArgbEvaluator blends each channel. With 800ms per direction and REVERSE mode, one
        // light-to-dark-to-light cycle takes 1600ms.
        mAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), LIGHT_GREY, DARK_GREY);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (ColorDrawable shade : shades) {
                    // Every shade gets the same animated colour, so all views pulse in step.
                    shade.setColor((int) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.start();
        return this;
    }

    public void stop() {
        stopAnimator();
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).setBackground(mBackgrounds.get(i));
        }
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
