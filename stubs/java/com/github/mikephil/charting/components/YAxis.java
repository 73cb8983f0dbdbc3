/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), which no registry serves.
 * This chart draws no y axis or zero line (the app switches both axes off); the minimum sets the
 * bottom of the value range.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float mAxisMinimum;

    public void setDrawZeroLine(boolean drawZeroLine) {
    }

    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }

    /** The set minimum, or the given data minimum when none is set. */
    public float getAxisMinimum(float dataMinimum) {
        return mAxisMinimum != null ? mAxisMinimum : dataMinimum;
    }
}
