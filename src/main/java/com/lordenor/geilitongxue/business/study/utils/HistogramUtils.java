/*
 * Configures an MPAndroidChart LineChart as a single filled, curved line and feeds it data. The
 * constructor applies fixed styling and builds a NotifyBuilder bound to the chart. setFormat sets
 * the x-axis labels, spacing and optional maximum, then returns that builder; its setData turns a
 * float array into points at x 0, 1, 2 and so on. The first setData creates and styles the data
 * set, later calls only replace its values, and each one replays the entry animation.
 */
package com.lordenor.geilitongxue.business.study.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lordenor.geilitongxue.R;
import com.lordenor.geilitongxue.common.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistogramUtils {
    Context mContext;
    LineChart lineChart;
    /**
     * Single builder made in the constructor; both setFormat overloads return this same object.
     */
    NotifyBuilder notifyBuilder;

    public HistogramUtils(LineChart lineChart) {
        mContext = lineChart.getContext();
        this.lineChart = lineChart;
        notifyBuilder = new NotifyBuilder(lineChart) {
            @Override
            public boolean setData(int xAxisMax, float... dataArys) {
                boolean isNotify = false;
                setMax(xAxisMax);
                if (null != dataArys && dataArys.length != 0) {
                    try {
                        notifyData(dataArys);
                        lineChart.invalidate();
                        isNotify = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return isNotify;
            }

            @Override
            public boolean setData(float... dataArys) {
                // -1 keeps the current axis maximum.
                return setData(-1, dataArys);
            }
        };
        init();
    }

    public NotifyBuilder setFormat(String[] formats, int xStep) {
        return setFormat(-1, formats, xStep);
    }

    public NotifyBuilder setFormat(int xAxisMax, final String[] formats, int xStep) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(UiUtils.getColor(R.color.c999999));
        setMax(xAxisMax);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are picked by point index, wrapping around the array: with seven labels,
                // x 0 gets formats[0] and x 8 gets formats[1].
                return formats[((int) value) % formats.length];
            }
        });
        // Any xStep other than 1 sets a label spacing of 5 units, so at most every fifth point
        // gets a label.
        if (xStep == 1) {
            xAxis.setGranularity(1);
        } else {
            xAxis.setGranularity(5);
        }
        return notifyBuilder;
    }

    private void setMax(int xAxisMax) {
        // -1 leaves the axis limit and label count as they are. Otherwise both take the same
        // number, e.g. 7 ends the axis at 7 and asks for 7 labels.
        if (xAxisMax != -1) {
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setAxisMaximum(xAxisMax);
            xAxis.setLabelCount(xAxisMax);
        }
    }

    private void init() {
        initViewParams();
    }

    private void initViewParams() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        lineChart.getLegend().setEnabled(false);////不显示图例
        lineChart.getAxisRight().setEnabled(false);//设置右侧坐标轴不显示
        lineChart.getAxisLeft().setEnabled(false);//设置左侧坐标轴不显示
        lineChart.getAxisLeft().setDrawZeroLine(false);
        // Fixes the y range to start at 0, so the curve and its fill are drawn from zero rather
        // than from the smallest value.
        lineChart.getAxisLeft().setAxisMinValue(0);
        lineChart.setDrawGridBackground(false);//设置背景网格
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);//设置不可触碰
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);// 设置缩放
        lineChart.setPinchZoom(true);
        // The animation runs once here and again after every data update.
        setAnim();
    }

    private void notifyData(float[] dataArys) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.learn_point);

        ArrayList<Entry> listValues = new ArrayList<>();
        // Each value's index becomes its x position, which the x-axis formatter maps back to a
        // label.
        for (int i = 0, len = dataArys.length; i < len; i++) {
            listValues.add(new Entry(i, dataArys[i]));
        }

        // Reuses the first data set when the chart already has one: only its values change, the
        // styling set below is kept, and both the data and the chart recompute their ranges.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(listValues);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet lineDataSet = new LineDataSet(listValues, "");
            lineDataSet.setDrawIcons(true);
            lineDataSet.setColor(mContext.getResources().getColor(R.color.cfed243));
            lineDataSet.setCircleColor(Color.parseColor("#FED243"));
            lineDataSet.enableDashedLine(10f, 0f, 0f);//曲线连续
            lineDataSet.setLineWidth(2f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawCircleHole(true);
            lineDataSet.setValueTextSize(14f);
            lineDataSet.setDrawFilled(true);
            // The fill drawable is used on API 18 and above; older versions get a plain black
            // fill.
            if (Utils.getSDKInt() >= 18) {
                Drawable dataDrawable = ContextCompat.getDrawable(mContext, R.drawable.study_weekly_background);
                lineDataSet.setFillDrawable(dataDrawable);
            } else {
                lineDataSet.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            // Only one data set was added, so this sets the horizontal-Bezier curve mode on that
            // set.
            List<ILineDataSet> setss = lineChart.getData().getDataSets();
            for (ILineDataSet iSet : setss) {
                LineDataSet set = (LineDataSet) iSet;
                set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            }
            // Shows point values as whole numbers with thousands grouping, e.g. 1234.6 becomes
            // 1,235.
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

            lineDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return mFormat.format(value);
                }
            });
        }
        setAnim();
    }

    /**
     * 设置动画
     */
    private void setAnim() {
        //动画
        lineChart.animateY(2500, Easing.EasingOption.EaseInCubic);

    }

    /**
     * Inner class with a private constructor, so only its enclosing HistogramUtils can create one;
     * the anonymous subclass in the constructor supplies both setData overloads.
     */
    public abstract class NotifyBuilder {
        LineChart lineChart;

        private NotifyBuilder(LineChart lineChart) {
            this.lineChart = lineChart;
        }

        public abstract boolean setData(float... dataArys);

        public abstract boolean setData(int xAxisMax, float... dataArys);

        /**
         * Only redraws the chart, leaving its data unchanged.
         */
        public void set() {
            if (lineChart != null)
                lineChart.invalidate();
        }

    }
}
