/*
 * Stand-in for Aria's task wrapper (com.arialyy.aria.core.download.DownloadTaskEntity), in the older API the
 * app imports; the served 3.8.16 lacks it.
 */
package com.arialyy.aria.core.download;

public class DownloadTaskEntity {
    private final DownloadEntity mEntity;

    DownloadTaskEntity(DownloadEntity entity) {
        mEntity = entity;
    }

    public DownloadEntity getEntity() {
        return mEntity;
    }
}
