/*
 * Stand-in for XPopup's PopupAnimation (com.lxj.xpopup), which no registry serves.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
