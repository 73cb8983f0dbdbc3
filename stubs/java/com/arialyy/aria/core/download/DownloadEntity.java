/*
 * Stand-in for Aria's download record (com.arialyy.aria.core.download.DownloadEntity), in the older API the
 * app imports. State: -1 other, 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 5 pre-processing.
 * DownloadQueue keeps it up to date and stores it across restarts.
 */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
    final String mUrl;
    final String mDownloadPath;
    volatile String mStr;
    volatile int mState = -1;
    volatile long mFileSize;
    volatile long mCurrentProgress;

    DownloadEntity(String url, String downloadPath) {
        mUrl = url;
        mDownloadPath = downloadPath;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    /** The extend field the app set. */
    public String getStr() {
        return mStr;
    }

    public int getState() {
        return mState;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getCurrentProgress() {
        return mCurrentProgress;
    }

    public int getPercent() {
        return mFileSize > 0 ? (int) (mCurrentProgress * 100 / mFileSize) : 0;
    }
}
