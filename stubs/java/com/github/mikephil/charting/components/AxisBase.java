/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting), which no registry serves:
 * what the axes share.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
}
