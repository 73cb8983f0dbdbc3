/*
 * Forwards download-scheduler events to a JyCourseDownloadTaskActivity. setListener stores the
 * target, and each override calls the matching activity method with the same task. setListener
 * must run before any event arrives, because every forwarder dereferences obj.
 */
package com.lordenor.geilitongxue.business.course.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * You should not modify the code!
 */
public final class JyCourseDownloadTaskActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask,AbsNormalEntity> {

  /**
   * Holds the activity passed to setListener; it is null until that call.
   */
  private JyCourseDownloadTaskActivity obj;

  @Override
  public void setListener(Object obj) {
    // The cast throws ClassCastException for any object that is not a
    // JyCourseDownloadTaskActivity.
    this.obj = (JyCourseDownloadTaskActivity) obj;
  }

@Override
public void onPre(DownloadTask task){obj.onPre(task);}

@Override
public void onTaskStart(DownloadTask task){obj.taskStart(task);}

@Override
public void onTaskResume(DownloadTask task){obj.taskResume(task);}

@Override
public void onTaskStop(DownloadTask task){obj.taskStop(task);}

@Override
public void onTaskCancel(DownloadTask task){obj.taskCancel(task);}

/**
 * Only the task is passed on; the exception is not handed to the activity.
 */
@Override
public void onTaskFail(DownloadTask task, Exception e){obj.taskFail(task);}

@Override
public void onTaskComplete(DownloadTask task){obj.taskComplete(task);}

@Override
public void onTaskRunning(DownloadTask task){obj.taskRunning(task);}
}
