/*
 * Stand-in for Aria's download target, in the older API the app imports: what load(url) gives. The extend
 * field and file path set on it are written into the task's record by start() or save().
 */
package com.arialyy.aria.core.download;

public class DownloadTarget {
    private final DownloadQueue mQueue;
    private final String mUrl;
    private String mExtendField;
    private String mFilePath;

    DownloadTarget(DownloadQueue queue, String url) {
        mQueue = queue;
        mUrl = url;
    }

    public DownloadTarget setExtendField(String extendField) {
        mExtendField = extendField;
        return this;
    }

    public DownloadTarget setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public void start() {
        mQueue.start(mUrl, mFilePath, mExtendField);
    }

    public void resume() {
        mQueue.resume(mUrl);
    }

    public void stop() {
        mQueue.stop(mUrl);
    }

    public void cancel() {
        mQueue.cancel(mUrl);
    }

    public void save() {
        mQueue.save(mUrl, mExtendField);
    }
}
