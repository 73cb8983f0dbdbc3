/*
 * Stand-in for Aria's download task (com.arialyy.aria.core.download.DownloadTask), in the older API the app
 * imports: what the listener callbacks get. DownloadQueue runs it; each run has its own number, so a run
 * that was stopped or cancelled writes nothing more.
 */
package com.arialyy.aria.core.download;

import okhttp3.Call;

public class DownloadTask {
    final DownloadEntity mEntity;
    int mRun;
    boolean mResume;
    Call mCall;

    DownloadTask(DownloadEntity entity) {
        mEntity = entity;
    }

    public DownloadEntity getDownloadEntity() {
        return mEntity;
    }
}
