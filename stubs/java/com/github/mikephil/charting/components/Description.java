/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), which no registry
 * serves. This chart draws no description; the app switches it off.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
