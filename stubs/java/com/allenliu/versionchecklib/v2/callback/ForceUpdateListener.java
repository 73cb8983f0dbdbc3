/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * Told when the user cancels a forced update.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
