/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting), which no registry serves:
 * the data sets of a line chart. Their bounds are worked out at each draw, so notifyDataChanged has
 * nothing to recompute.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public void notifyDataChanged() {
    }
}
