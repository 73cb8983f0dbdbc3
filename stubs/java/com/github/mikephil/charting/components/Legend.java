/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), which no registry serves.
 * This chart draws no legend; the app switches it off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
