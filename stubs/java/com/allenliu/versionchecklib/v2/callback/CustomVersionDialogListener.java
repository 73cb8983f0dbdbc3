/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * Gives the dialog that offers the update; its views versionchecklib_version_dialog_commit and
 * versionchecklib_version_dialog_cancel get the clicks.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
