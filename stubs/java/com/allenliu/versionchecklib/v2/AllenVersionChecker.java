/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * Starts version requests and cancels the missions still running, with their dialogs.
 */
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {
    private static final AllenVersionChecker sInstance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return sInstance;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    public void cancelAllMission(Context context) {
        DownloadBuilder.cancelAllMissions();
    }
}
