/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * Answers the version request: the body of a 2xx answer to onRequestVersionSuccess (a null UIData shows
 * nothing), else the error to onRequestVersionFailure.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.support.annotation.Nullable;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    @Nullable
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
