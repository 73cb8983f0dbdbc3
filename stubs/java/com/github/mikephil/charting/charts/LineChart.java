/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no registry serves.
 * Draws each data set of its LineData as a line over the x range (0, or the smallest x, to the x
 * axis maximum) and the y range (the left axis minimum, or the smallest value, to the largest
 * value), with the x axis and its labels below. animateY grows the values from 0 with the easing.
 * The chart takes no touch, draws no grid background, legend, description or y axis: the switches
 * for those, which the app turns off, change nothing here.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private LineData mData;
    private float mPhaseY = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry entry : ((LineDataSet) set).getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xMax = mXAxis.getAxisMaximum(xMax);
        yMin = mAxisLeft.getAxisMinimum(yMin);
        float density = getResources().getDisplayMetrics().density;
        // Room above for the value labels, below for the x labels.
        RectF content = new RectF(getPaddingLeft() + 16 * density, getPaddingTop() + 24 * density,
                getWidth() - getPaddingRight() - 16 * density,
                getHeight() - getPaddingBottom() - XAxis.TEXT_SIZE_DP * 2 * density);
        float xRange = xMax - xMin;
        float yRange = yMax - yMin == 0 ? 1 : yMax - yMin;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            List<Entry> values = set.getValues();
            float[] xs = new float[values.size()];
            float[] ys = new float[values.size()];
            for (int i = 0; i < xs.length; i++) {
                Entry entry = values.get(i);
                xs[i] = xRange == 0 ? content.centerX() : content.left + (entry.getX() - xMin) / xRange * content.width();
                ys[i] = content.bottom - (entry.getY() - yMin) / yRange * content.height() * mPhaseY;
            }
            set.draw(canvas, xs, ys, content, s, mViewPortHandler, density);
        }
        mXAxis.draw(canvas, content, xMin, xMax, density);
    }
}
