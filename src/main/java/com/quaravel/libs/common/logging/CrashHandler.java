/*
 * Replaces the process's default uncaught-exception handler once init has run, keeping the
 * previous one for delegation. On a crash it reports the throwable to HyxAnalytics, writes the
 * stack trace to a timestamped file under the internal files directory and logs it through
 * LogUtil. It then shows a toast on a helper thread. While a restart budget stored in MMKV allows,
 * it relaunches the app's launch activity; either way it ends by killing its own process.
 */
package com.quaravel.libs.common.logging;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quaravel.libs.common.utils.MmkvUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.rensarix.analytics.HyxAnalytics;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 未捕获异常处理，记录日志并尝试重启应用
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * 系统默认的UncaughtException处理类
   */
  private Thread.UncaughtExceptionHandler defaultHandler;
  /**
   * CrashHandler实例
   */
  private static CrashHandler instance = null;
  /**
   * 程序的Context对象
   */
  private Context context;

  /**
   * 写入崩溃报告的附加信息
   */
  private Map<String, String> extraInfo = new HashMap<>();
  private final String TAG = "CrashHandler";

  private CrashHandler() {
  }

  /**
   * 单例获取实例
   */
  public static CrashHandler getInstance() {
    // Created lazily on the first call; the synchronized second check keeps two threads from each
    // building an instance.
    if (instance == null) {
      synchronized (CrashHandler.class) {
        if (instance == null) {
          instance = new CrashHandler();
        }
      }
    }
    return instance;
  }

  /**
   * 初始化方法
   */
  public void init(Context context) {
    // The previous handler must be read before the replacement, or delegation would point back at
    // this handler.
    this.context = context;
    // 获取系统默认的UncaughtException处理器
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // 设置该CrashHandler为程序的默认处理器
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  /**
   * 当UncaughtException发生时会转入该函数来处理
   */
  @Override
  public void uncaughtException(Thread thread, final Throwable throwable) {
    // handleCrash returns false only for a null throwable, so the previous handler is used only
    // then; every real throwable is handled here and never passed on.
    if (!handleCrash(throwable) && defaultHandler != null) {
      // 如果用户没有处理则让系统默认的异常处理器来处理
      defaultHandler.uncaughtException(thread, throwable);
      return;
    }
    LogUtil.errorWithStack(TAG, throwable.toString(), throwable);
    if (shouldRestart()) {
      // A Toast needs a thread with a prepared Looper, so a fresh thread prepares one and loops to
      // keep the toast alive while this thread sleeps before the process ends.
      new Thread() {
        @Override
        public void run() {
          Looper.prepare();
          ToastUtils.showToast("应用出现异常，即将重启");
          throwable.printStackTrace();
          Looper.loop();
        }
      }.start();

      try {
        // Gives the toast about three seconds on screen before the restart and the kill.
        Thread.sleep(3000);
      } catch (InterruptedException interruptedException) {
        LogUtil.errorWithStack(TAG, interruptedException.toString(), interruptedException);
      }
      System.gc();
      restartApp();
    } else {
      new Thread() {
        @Override
        public void run() {
          Looper.prepare();
          ToastUtils.showToast("应用出现异常，已达上限，今日将不再自动重启");
          throwable.printStackTrace();
          Looper.loop();
        }
      }.start();

      try {
        Thread.sleep(2000);
      } catch (InterruptedException interruptedException) {
        LogUtil.errorWithStack(TAG, interruptedException.toString(), interruptedException);
      }
    }

    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Allows up to four restarts within a 24-hour window (86,400,000 ms) that starts at the first
   * restart. Example: with no stored timestamp the gap exceeds the window, so the count resets to
   * 1 and true is returned. Later crashes inside the window raise the count to 2, 3 and 4 with
   * true. A crash seen at count 4 returns false until the window has passed.
   */
  private boolean shouldRestart() {
    long currentTime = System.currentTimeMillis();
    long lastTime = MmkvUtils.INSTANCE.getDefault().decodeLong("RESTART_TIMESTAMP", 0);
    if ((currentTime - lastTime) > (24 * 60 * 60 * 1000)) {
      MmkvUtils.INSTANCE.getDefault().encode("RESTART_COUNT", 1);
      MmkvUtils.INSTANCE.getDefault().encode("RESTART_TIMESTAMP", System.currentTimeMillis());
      return true;
    } else {
      int count = MmkvUtils.INSTANCE.getDefault().decodeInt("RESTART_COUNT", 0);
      if (count < 4) {
        int newCount = count + 1;
        MmkvUtils.INSTANCE.getDefault().encode("RESTART_COUNT", newCount);
        return true;
      } else {
        return false;
      }
    }
  }

  private void restartApp() {
    Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // NEW_TASK is required when starting from a non-Activity context, and CLEAR_TASK drops the
    // existing task so the app starts fresh.
    mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(mStartActivity);
  }

  /**
   * 自定义错误处理,收集错误信息. 发送错误报告等操作均在此完成.
   */
  private boolean handleCrash(final Throwable throwable) {
    if (throwable == null) {
      return false;
    } else {
      HyxAnalytics.INSTANCE.reportCrash(throwable);
      buildCrashReport(throwable);
      return true;
    }
  }

  /**
   * 保存错误信息到文件中
   */
  private String buildCrashReport(Throwable ex) {
    StringBuffer sb = new StringBuffer();

    for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      sb.append(key).append("=").append(value).append("\n");
    }

    // 获取异常的堆栈信息
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    ex.printStackTrace(printWriter);
    Throwable cause = ex.getCause();

    // Walks the whole cause chain, printing each cause's trace after the top-level one.
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }
    printWriter.close();
    String result = writer.toString();
    sb.append(result);

    return saveCrashLog(sb.toString());
  }

  /**
   * 保存错误信息到txt文件中
   */
  private String saveCrashLog(String result) {
    String fileName = null;
    File dir = new File(context.getFilesDir(), "log");
    if (!dir.exists()) {
      dir.mkdirs();
    }

    //以当前时间创建log文件;
    String time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()).trim();
    // Names are second-resolution timestamps in yyyyMMddHHmmss form. If a file with that name
    // already exists, nothing is written but its name is still returned.
    File file = new File(dir, time + ".txt");
    if (!file.exists()) {
      FileWriter fileWriter = null;
      try {
        file.createNewFile();
        //把崩溃的堆栈信息保存到txt文件中
        fileWriter = new FileWriter(file);
        fileWriter.write(result);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fileWriter != null) {
          try {
            fileWriter.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    fileName = file.getName();
    return fileName;
  }

}
