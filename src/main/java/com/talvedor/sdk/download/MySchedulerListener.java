/*
 * Receives download-task lifecycle callbacks from the Aria scheduler, logs each one, and forwards
 * some through EventBusUtils as EventBusEvent objects that wrap the task. Each override calls the
 * superclass handler before its own work. Only completion, failure, running and stop publish
 * events; the other callbacks only log.
 */
package com.talvedor.sdk.download;

import android.app.Activity;
import android.util.Log;

import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;

/**
 * 描述: 自定义的下载监听触发类
 */

public final class MySchedulerListener extends Aria.DownloadSchedulerListener {
  private Activity activity;

  public MySchedulerListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onNoSupportBreakPoint(DownloadTask task) {
    super.onNoSupportBreakPoint(task);
    Log.e("TAG", "-------onNoSupportBreakPoint-----");
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    super.onTaskCancel(task);
    Log.e("TAG", "-------onTaskCancel-----");
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    super.onTaskComplete(task);
    Log.e("TAG", "-------onTaskComplete-----");
    // Publishes code 18 with the finished task, so subscribers that match on that code can react
    // to completion.
    EventBusUtils.sendEvent(new EventBusEvent<DownloadTask>(18,task));
  }

  @Override
  public void onTaskFail(DownloadTask task) {
    super.onTaskFail(task);
    Log.e("TAG", "-------onTaskFail-----");
    // Failure is published under its own code, 8, so subscribers can tell it apart from a stop.
    EventBusUtils.sendEvent(new EventBusEvent<DownloadTask>(8,task));
  }

  @Override
  public void onTaskPre(DownloadTask task) {
    super.onTaskPre(task);
    Log.e("TAG", "-------onTaskPre-----");
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    super.onTaskResume(task);
    Log.e("TAG", "-------onTaskResume-----");
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    super.onTaskRunning(task);
    Log.e("TAG", "-------onTaskRunning-----" + task.getPercent() + "-----" + task.getKey());
    // Fires on every running callback, so subscribers get the same task repeatedly during a
    // download and can read its current percent.
    EventBusUtils.sendEvent(new EventBusEvent<DownloadTask>(7,task));
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    super.onTaskStart(task);
    Log.e("TAG", "-------onTaskStart-----");

  }

  @Override
  public void onTaskStop(DownloadTask task) {
    super.onTaskStop(task);
    Log.e("TAG", "-------onTaskStop-----");
    // A stop publishes code 9, while a cancel above publishes nothing.
    EventBusUtils.sendEvent(new EventBusEvent<DownloadTask>(9,task));
  }

}
