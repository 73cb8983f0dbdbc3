/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), which no registry serves: the
 * axis line and the labels below the chart (BOTTOM, the only position the app uses), at 0, 1, 2...
 * stepping by the granularity, with the text from the value formatter.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    public static final float TEXT_SIZE_DP = 10f;

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mDrawGridLines = true;
    private int mAxisLineColor = Color.GRAY;
    private int mTextColor = Color.BLACK;
    private IAxisValueFormatter mValueFormatter;
    private float mGranularity;
    private Float mAxisMaximum;
    private int mLabelCount = 6;

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /** The set maximum, or the given data maximum when none is set. */
    public float getAxisMaximum(float dataMaximum) {
        return mAxisMaximum != null ? mAxisMaximum : dataMaximum;
    }

    /** Draws the axis line along the bottom of the content and the labels below it. */
    public void draw(Canvas canvas, RectF content, float min, float max, float density) {
        if (!mEnabled) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(density);
        paint.setColor(mAxisLineColor);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        float range = max - min;
        float step = Math.max(range / Math.max(1, mLabelCount), mGranularity);
        if (step <= 0) {
            step = 1;
        }
        paint.setTextSize(TEXT_SIZE_DP * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value = (float) Math.ceil(min / step) * step; value <= max; value += step) {
            float x = range == 0 ? content.centerX() : content.left + (value - min) / range * content.width();
            if (mDrawGridLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(mTextColor);
            String label = mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                    : String.valueOf(Math.round(value));
            canvas.drawText(label, x, content.bottom + paint.getTextSize() * 1.5f, paint);
        }
    }
}
