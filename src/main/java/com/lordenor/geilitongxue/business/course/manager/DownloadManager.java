/*
 * Static wrappers around the Aria download engine, keyed by download URL. register and unRegister
 * attach the context's download listener. start, save, resume, stop and cancel drive a single
 * task, and query methods report existence, entities and completed or pending lists. Most methods
 * do nothing, or return false or null, when the context is null. isDownloadComplete counts a task
 * as downloaded only if its entity is finished and its file is still on disk; a finished task
 * whose file is gone is cancelled so it can be started again. getDownloadPathByDownloadUrl builds
 * on that check.
 */
package com.lordenor.geilitongxue.business.course.manager;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskEntity;
import com.blankj.utilcode.util.FileUtils;

import java.util.List;

/**
 * 下载资料管理器
 */
public class DownloadManager {

  /** 注册下载监听 **/
  public static void register(Context context) {
    if (context != null) {
      Aria.download(context)
          .register();
    }
  }

  /** 注销下载监听 **/
  public static void unRegister(Context context) {
    if (context != null) {
      Aria.download(context)
          .unRegister();
    }
  }

  /**
   * 判断任务是否存在
   *
   * @return 任务是否存在，true：任务存在，false：任务不存在
   */
  public static boolean taskExists(Context context, String downloadUrl) {
    // Stays false for a null context, so callers cannot tell that case apart from an absent task.
    boolean taskExists = false;
    if (context != null) {
      taskExists = Aria.download(context)
          .taskExists(downloadUrl);
    }
    return taskExists;
  }

  /**
   * 设置同时下载的最大任务数，其他任务等待
   * @param maxTaskNum 同时下载任务数
   */
  public static void setMaxTaskNum(Context context, int maxTaskNum) {
    if (context != null) {
      Aria.get(context)
          .getDownloadConfig()
          .setMaxTaskNum(maxTaskNum);
    }
  }

  /** 获取下载实体,如果任务不存在会返回null */
  public static DownloadEntity getDownloadEntity(Context context, String downloadUrl) {
    DownloadEntity downloadEntity = null;
    if (context != null) {
      downloadEntity = Aria.download(context)
          .getDownloadEntity(downloadUrl);
    }
    return downloadEntity;
  }

  /**
   * 根据下载地址获取DownloadTaskEntity实体
   *
   * @param downloadUrls 下载地址
   */
  public static DownloadTaskEntity getDownloadTaskEntity(Context context, String downloadUrls) {
    return Aria.download(context).getDownloadTask(downloadUrls);
  }

  /** 取消下载任务 **/
  public static void cancel(Context context, String downloadUrl) {
    if (context != null) {
      Aria.download(context)
          .load(downloadUrl)
          .cancel();
    }
  }

  /**
   * 创建下载器
   *
   * @param downloadUrl 下载地址
   * @param extendField 自定义扩展字段
   * @param filePath 文件保存路径
   */
  public static void start(Context context, String downloadUrl, String extendField, String filePath) {
    // The extend field and file path are set on the target before start, so they apply to this
    // task.
    if (context != null) {
      Aria.download(context)
              .load(downloadUrl)
              .setExtendField(extendField)
              .setFilePath(filePath)
              .start();
    }
  }

  /**
   * 创建下载器
   *
   * @param downloadUrl 下载地址
   */
  public static void start(Context context, String downloadUrl) {
    if (context != null) {
      Aria.download(context)
              .load(downloadUrl)
              .start();
    }
  }

  /**
   * 恢复下载
   *
   * @param downloadUrl 下载地址
   */
  public static void resume(Context context, String downloadUrl) {
    if (context != null) {
      Aria.download(context)
              .load(downloadUrl)
              .resume();
    }
  }

  /**
   * 保存下载器
   *
   * @param downloadUrl 下载地址
   * @param extendField 自定义扩展字段
   */
  public static void save(Context context, String downloadUrl, String extendField) {
    // Stores the task with its extend field through save, without starting it.
    if (context != null) {
      Aria.download(context)
          .load(downloadUrl)
          .setExtendField(extendField)
          .save();
    }
  }

  /**
   * 停止/暂停下载任务
   *
   * @param downloadUrl 下载地址
   */
  public static void stop(Context context, String downloadUrl) {
    Aria.download(context)
        .load(downloadUrl)
        .stop();
  }

  /**
   * 停止所有下载任务
   */
  public static void stopAllTask(Context context) {
    if (context != null) {
      Aria.download(context)
          .stopAllTask();
    }
  }

  /**
   * 恢复所有下载任务
   */
  public static void resumeAllTask(Context context) {
    if (context != null) {
      Aria.download(context)
          .resumeAllTask();
    }
  }

  /**
   * 判断当前的下载连接是否已完成下载
   *
   * @param downloadUrl 下载地址
   * @return true: 当前的下载连接已完成下载, false: 当前的下载连接未完成下载
   */
  public static boolean isDownloadComplete(Context context, String downloadUrl) {
    if (context != null) {
      boolean taskExists = taskExists(context, downloadUrl); // 判断任务是否存在
      if (taskExists) {
        DownloadEntity downloadEntity = getDownloadEntity(context, downloadUrl);
        // 任务已存在，判断任务是否为完成状态（状态值1为已完成）
        if (downloadEntity != null && downloadEntity.getState() == 1) {
          // 判断下载路径是否存在，不存在则重新下载
          boolean fileExists = FileUtils.isFileExists(downloadEntity.getDownloadPath());
          // A finished entity whose file is gone is cancelled below and falls through to false, so
          // callers treat the URL as not downloaded and may start it again.
          if (fileExists) {
            // 该路径存在
            return true;
          } else {
            // 该路径不存在,删除该任务重新下载
            cancel(context, downloadUrl);
          }
        }
      }
    }
    // Reached for a null context, a missing task, a null or unfinished entity, or a task just
    // cancelled because its file was missing.
    return false;
  }

  /**
   * 获取下载路径(如果当前的下载连接已完成下载则获取下载路径,如果当前的下载连接未完成下载则获取传入链接)
   *
   * @param downloadUrl 视屏下载地址
   */
  public static String getDownloadPathByDownloadUrl(Context context, String downloadUrl) {
    if (context != null) {
      boolean download = isDownloadComplete(context, downloadUrl);
      if (download) {
        // Non-null here, because isDownloadComplete returns true only after seeing a non-null
        // entity for this URL.
        DownloadEntity downloadEntity = getDownloadEntity(context, downloadUrl);
        // 任务已下载完成，获取下载路径
        downloadUrl = "file://" + downloadEntity.getDownloadPath();
      }
    }
    return downloadUrl;
  }

  /**
   * 判断文件是否存在
   *
   * @param filePath 文件路径
   * @return 该文件是否存在，true：有，false：没有
   */
  public static boolean isFileExists(String filePath) {
    // 去除所有file://，避免影响判断结果
    String replace = filePath.replace("file://", "");
    return FileUtils.isFileExists(replace);
  }

  /**
   * 获取所有已完成的任务
   *
   * @return 任务实体
   */
  public static List<DownloadEntity> getAllCompleteTask(Context context) {
    // Left null for a null context, so callers must check the result before iterating.
    List<DownloadEntity> allCompleteTask = null;
    if (context != null) {
      allCompleteTask = Aria.download(context)
          .getAllCompleteTask();
    }
    return allCompleteTask;
  }

  /**
   * 获取所有没有完成的任务
   *
   * @return 任务实体
   */
  public static List<DownloadEntity> getAllNotCompletTask(Context context) {
    // Null for a null context, as with the completed list.
    List<DownloadEntity> allNotCompletTask = null;
    if (context != null) {
      allNotCompletTask = Aria.download(context)
          .getAllNotCompletTask();
    }
    return allNotCompletTask;
  }

}
