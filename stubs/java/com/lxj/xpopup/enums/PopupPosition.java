/*
 * Stand-in for XPopup's PopupPosition (com.lxj.xpopup), which no registry serves.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
