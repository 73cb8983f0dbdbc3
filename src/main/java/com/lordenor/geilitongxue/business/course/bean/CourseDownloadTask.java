/*
 * Pairs a download entity with a checked flag. Tasks compare and hash by the entity's URL, so
 * collections treat two tasks for the same URL as one.
 */
package com.lordenor.geilitongxue.business.course.bean;

import android.text.TextUtils;

import com.arialyy.aria.core.download.DownloadEntity;

public class CourseDownloadTask {
    public DownloadEntity downloadEntity;
    public boolean checked;

    /**
     * Both tasks must have downloadEntity set, since the URL is read from each. TextUtils.equals
     * counts two null URLs as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof CourseDownloadTask) {
            return TextUtils.equals(downloadEntity.getUrl(), ((CourseDownloadTask) obj).downloadEntity.getUrl());
        }

        return super.equals(obj);
    }

    /**
     * Matches equals: a null URL hashes to 0, so equal tasks always share a hash.
     */
    @Override
    public int hashCode() {
        String url = downloadEntity.getUrl();
        return url == null ? 0 : url.hashCode();
    }
}
