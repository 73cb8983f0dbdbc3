/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * Gives the dialog shown when the download fails; its views versionchecklib_failed_dialog_retry and
 * versionchecklib_failed_dialog_cancel get the clicks.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
