/*
 * Stand-in for Aria's download receiver, in the older API the app imports: what Aria.download(obj) gives.
 * It registers obj's listener proxy and reads the queue's records.
 */
package com.arialyy.aria.core.download;

import java.util.List;

public class DownloadReceiver {
    private final DownloadQueue mQueue;
    private final Object mObj;

    public DownloadReceiver(DownloadQueue queue, Object obj) {
        mQueue = queue;
        mObj = obj;
    }

    public void register() {
        mQueue.register(mObj);
    }

    public void unRegister() {
        mQueue.unRegister(mObj);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(mQueue, url);
    }

    public boolean taskExists(String url) {
        return mQueue.find(url) != null;
    }

    public DownloadEntity getDownloadEntity(String url) {
        DownloadTask task = mQueue.find(url);
        return task == null ? null : task.mEntity;
    }

    public DownloadTaskEntity getDownloadTask(String url) {
        DownloadTask task = mQueue.find(url);
        return task == null ? null : new DownloadTaskEntity(task.mEntity);
    }

    public List<DownloadEntity> getAllCompleteTask() {
        return mQueue.entities(true);
    }

    public List<DownloadEntity> getAllNotCompletTask() {
        return mQueue.entities(false);
    }

    public void stopAllTask() {
        mQueue.stopAll();
    }

    public void resumeAllTask() {
        mQueue.resumeAll();
    }
}
