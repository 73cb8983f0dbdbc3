/*
 * Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting), which no registry
 * serves: a data set of a line chart.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
