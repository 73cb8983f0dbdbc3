/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting), which no registry
 * serves. Holds the entries and their look, and draws them: the fill under the line (drawable or
 * colour), the line (straight or horizontal bezier, dashed when asked), the circles with their
 * holes and the value labels from the value formatter. Entries carry no icons here, so setDrawIcons
 * draws none.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike MPAndroidChart, where a renderer draws each set, the set draws itself here from pixel
 * positions the chart has worked out; Mode holds only HORIZONTAL_BEZIER, where the library also
 * has LINEAR, STEPPED and CUBIC_BEZIER, and with no mode set the points are joined by straight
 * lines.
 */
public class LineDataSet implements ILineDataSet {
    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private List<Entry> mValues;
    private int mColor = Color.BLUE;
    private int mCircleColor = Color.BLUE;
    private DashPathEffect mDashPathEffect;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private float mValueTextSize = 10f;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor = Color.BLUE;
    private Mode mMode;
    private IValueFormatter mValueFormatter;

    /**
     * The label is dropped here, while MPAndroidChart keeps it as the name the legend shows for
     * the set.
     */
    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        mDrawCircleHole = drawCircleHole;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Draws the entries at the given pixel positions; sizes are in dp. */
    public void draw(Canvas canvas, float[] xs, float[] ys, RectF content, int dataSetIndex,
                     ViewPortHandler viewPortHandler, float density) {
        if (xs.length == 0) {
            return;
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (mMode == Mode.HORIZONTAL_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mDrawFilled) {
            Path fill = new Path(line);
            fill.lineTo(xs[xs.length - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            if (mFillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                mFillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                mFillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(mFillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mColor);
        paint.setStrokeWidth(mLineWidth * density);
        paint.setPathEffect(mDashPathEffect);
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mValueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float radius = mCircleRadius * density;
        for (int i = 0; i < xs.length; i++) {
            paint.setColor(mCircleColor);
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (mDrawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
            }
            Entry entry = mValues.get(i);
            String text = mValueFormatter != null
                    ? mValueFormatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler)
                    : String.valueOf(entry.getY());
            paint.setColor(Color.BLACK);
            canvas.drawText(text, xs[i], ys[i] - radius - 4 * density, paint);
        }
    }
}
