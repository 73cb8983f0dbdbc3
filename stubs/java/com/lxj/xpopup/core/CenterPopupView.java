/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup), which no registry serves: its content
 * sits in the middle of the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
