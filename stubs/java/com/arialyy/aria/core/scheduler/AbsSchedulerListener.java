/*
 * Stand-in for Aria's listener base (com.arialyy.aria.core.scheduler.AbsSchedulerListener), in the older API
 * the app imports; the served 3.8.16 lacks it. The app's generated <Class>$$DownloadListenerProxy extends it
 * and hands each event to the registered object. Called on the main thread.
 */
package com.arialyy.aria.core.scheduler;

public class AbsSchedulerListener<TASK, ENTITY> {
    public void setListener(Object obj) {
    }

    public void onPre(TASK task) {
    }

    public void onTaskStart(TASK task) {
    }

    public void onTaskResume(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }
}
