/*
 * Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting), which no registry serves:
 * the easing of animateY.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption implements TimeInterpolator {
        EaseInCubic;

        @Override
        public float getInterpolation(float input) {
            return input * input * input;
        }
    }
}
