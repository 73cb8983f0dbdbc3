/*
 * Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary), which no registry serves: the bars
 * ImmersionBar.hideBar hides.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
