/*
 * Prints each message to Logcat and, when its level reaches the configured threshold, writes it to
 * a dated file in the external log directory on an RxJava io thread. The public level methods
 * print first, then call logIfEnabled or logIfEnabledWithStack. Those compare the level against
 * logLevel and hand off to writeLog, which schedules writeLogFile and returns at once. LogManager
 * sets the threshold through setLevel.
 */
package com.quaravel.libs.common.logging;

import android.util.Log;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.TextFileWriter;
import com.quaravel.libs.common.utils.ViewUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * 描述: 日志工具类；
 */

public class LogUtil {

    /**
     * Holds an android.util.Log priority; only messages at or above it go to the file.
     */
    private static int logLevel = Log.INFO;

    /**
     * 自定义报错打印级别；
     */
    static void setLevel(int level) {
        logLevel = level;
    }

    public static int verbose(String TAG, String content) {
        Log.v(TAG, content);
        return logIfEnabled(TAG, content, Log.VERBOSE);
    }

    public static int debug(String TAG, String content) {
        Log.d(TAG, content);
        return logIfEnabled(TAG, content, Log.DEBUG);
    }

    public static int info(String TAG, String content) {
        Log.i(TAG, content);
        return logIfEnabled(TAG, content, Log.INFO);
    }

    public static int warn(String TAG, String content) {
        Log.w(TAG, content);
        return logIfEnabled(TAG, content, Log.WARN);
    }

    public static int e(String TAG, String content) {
        return error(TAG, content);
    }

    public static int error(String TAG, String content) {
        Log.e(TAG, content);
        return logIfEnabled(TAG, content, Log.ERROR);
    }

    public static int errorWithStack(String TAG, String content, Throwable tr) {
        Log.e(TAG, content, tr);
        return logIfEnabledWithStack(TAG, content, tr, Log.ERROR);
    }

    /**
     * Compares Android priorities, from VERBOSE 2 up to ERROR 6. With logLevel WARN (5), info at 4
     * fails 5 <= 4 and returns 0 with nothing written, while error at 6 passes and returns 1. The
     * Logcat line has already been printed either way.
     */
    private static int logIfEnabled(String TAG, String content, int level) {
        if (logLevel <= level) {
            return writeLog(TAG, content, null);
        }
        return 0;
    }

    private static int logIfEnabledWithStack(String TAG, String content, Throwable tr, int level) {
        if (logLevel <= level) {
            return writeLog(TAG, content, tr);
        }
        return 0;
    }

    /**
     * 打印日志且保存至本地；
     */
    private static int writeLog(final String TAG, final String content, final Throwable tr) {
        // Each call subscribes separately on the io scheduler, so the caller never waits for file
        // I/O. The returned 1 means the write was scheduled, not that it finished. A failure
        // inside writeLogFile reaches onError, which only logs a fixed message.
        Flowable.just(content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(serializable -> writeLogFile(tr, TAG, content, serializable))
                .subscribe(new io.reactivex.subscribers.DisposableSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFile((File) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("LogUtil", "日志打印失败");
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    public void handleFile(File logFile) {
                    }
                });
        return 1;
    }


    /**
     * 描述：保存日志到本地；
     */
    private static File writeLogFile(Throwable tr, String TAG, String content, Serializable s) throws Exception {
        // All calls on one calendar day share a file named yyyyMMdd-log.txt in the log folder of
        // the external files directory.
        File dir = CommonApplication.getApp().getExternalFilesDir(null);
        File logDir = new File(dir, "/log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        String str = ViewUtils.formatTime("yyyyMMdd", System.currentTimeMillis()).toString();
        File logFile = new File(dir, "/log/" + str + "-log.txt");

        if (!logFile.exists()) {
            logFile.createNewFile();
        }

        StringBuilder log = new StringBuilder();
        // Each entry has the form "yyyy-MM-dd HH:mm TAG:<tag>_<content>". With a throwable, the
        // content is followed by its stack trace and by the trace of its direct cause only.
        if (tr == null) {
            log.append(ViewUtils.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()))
                    .append(" ")
                    .append("TAG:").append(TAG).append("_")
                    .append(content).append("\n");
        } else {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            tr.printStackTrace(printWriter);
            Throwable cause = tr.getCause();
            if (cause != null) {
                cause.printStackTrace(printWriter);
            }
            printWriter.close();
            String result = writer.toString();
            log.append(ViewUtils.formatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()))
                    .append(" ")
                    .append("TAG:").append(TAG).append("_")
                    .append(content)
                    .append(result).append("\n");
        }
        TextFileWriter.writeText(logFile, log.toString());
        return logFile;
    }
}
