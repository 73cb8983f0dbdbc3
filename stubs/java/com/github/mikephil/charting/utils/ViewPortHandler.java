/*
 * Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting), which no registry
 * serves: handed to value formatters, which here read nothing from it.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
