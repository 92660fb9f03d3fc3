/*
 * Singleton that sets the file-logging threshold in LogUtil when first created, and removes old
 * files from the external log directory on a background thread.
 */
package com.quaravel.libs.common.logging;

import android.text.TextUtils;
import android.util.Log;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.ViewUtils;

import java.io.File;

/**
 * 描述: 日志统一管理器；
 */

public final class LogManager {

  private static LogManager instance;

  /**
   * 保存日志的级别；
   */
  private LogManager() {
    // WARN for the product channel, otherwise INFO; until getInstance runs, LogUtil keeps its own
    // INFO default.
    setLogLevel(ViewUtils.isProductChannel() ? Log.WARN : Log.INFO);
  }

  public static LogManager getInstance() {
    if (instance == null) {
      synchronized (LogManager.class) {
        if (instance == null) {
          instance = new LogManager();
        }
      }
    }
    return instance;
  }

  /**
   * 清除过期log日志；
   */
  public void cleanExpiredLogsAsync() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        deleteExpiredLogs();
      }
    }).start();
  }

  /**
   * 删除两天前的日志
   */
  private void deleteExpiredLogs() {
    File externalDir = CommonApplication.getApp().getExternalFilesDir(null);
    // A null external files directory, as when shared storage is unavailable, ends the cleanup
    // early.
    String logDirPath = externalDir == null ? null : externalDir.getAbsolutePath() + ("/log");
    if (TextUtils.isEmpty(logDirPath)) {
      return;
    }
    File dir = new File(logDirPath);
    if (!dir.exists()) {
      return;
    }
    File files[] = dir.listFiles();
    for (File file : files) {
      // Deletes any file last modified more than 172,800,000 ms (48 hours) ago, including the
      // daily files LogUtil writes there.
      if ((System.currentTimeMillis() - file.lastModified()) > (2 * 24 * 60 * 60 * 1000)) {
        if (file.delete()) {
          Log.e("LogManager", "DELETE:" + file + " success");
        } else {
          Log.e("LogManager", "DELETE:" + file + " fail");
        }
      }
    }
  }

  /**
   * 自定义设置报错打印级别；
   */
  public LogManager setLogLevel(int logLevel) {
    LogUtil.setLevel(logLevel);
    return this;
  }

}
