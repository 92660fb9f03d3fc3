/*
 * Downloads an update APK described by the VersionInfo in the start intent, shows the progress in
 * a notification and opens the package installer when done. onStartCommand reads the "data" extra
 * and, if no download is running, calls startUpdate, which posts the notification and then starts
 * an xUtils download into the APK directory. The download callbacks set the flags and refresh the
 * notification through the static builder; onSuccess stores the file and installs it. Tapping the
 * notification sends the "app_up" broadcast, which the receiver registered in onCreate turns into
 * a new install attempt once downloaded is true. showNotification must run before updateProgress,
 * which does nothing without a builder.
 */
package com.rensarix.street_common.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUpdataService extends Service {
    /**
     * One fixed ID, so each notify call replaces the same notification instead of adding a new
     * one.
     */
    private static int NOTIFY_ID = 1000;
    private static NotificationManager notificationManager;
    private static NotificationCompat.Builder notificationBuilder;

    VersionInfo versionInfo;
    File apkFile;
    private UpdateReceiver downloadReceiver;
    /**
     * Static, set true only in onSuccess; the receiver reads it to decide whether tapping the
     * notification installs anything.
     */
    public static boolean downloaded;
    /**
     * Keeps a repeated start command from launching a second download while one is running.
     */
    private boolean isDownloading = false;
    String apkName = "downApk";
    private Context context = null;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialised before x.http() is used in downloadApk.
        x.Ext.init(CommonApplication.getApp());
        isDownloading = false;
        downloadReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_up");
        // Listens for the action that the notification's PendingIntent broadcasts; unregistered in
        // onDestroy.
        registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any exception here, such as a missing intent or an extra of another type, is caught
            // and ignored, so that start command does nothing.
            versionInfo = (VersionInfo) intent.getSerializableExtra("data");
            if (versionInfo != null && !isDownloading) {
                // context must be set before downloadApk passes it to FileUtils.getAPKPath.
                this.context = this;
                startUpdate();
            }
        } catch (Exception e) {

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDownloading = false;
        unregisterReceiver(downloadReceiver);
    }

    public void startUpdate() {
        showNotification(this);
        // The notification is posted first so that updateProgress has a builder to refresh.
        downloadApk(versionInfo.getURL());
    }

    private void downloadApk(String apkUrl) {
        isDownloading = true;
        downloaded = false;
        File apkDir = FileUtils.getAPKPath(context);
        // The file name joins a fixed prefix, versionInfo.getBBH() and ".apk", so each version
        // value gets its own file in apkDir.
        String path = apkDir.getAbsolutePath() + "/Lanzhi_V" + versionInfo.getBBH() + ".apk";
        File file = new File(path);
        // Rejects a path that resolves outside apkDir, for example when getBBH() contains "../",
        // and shows it as a failed download.
        if (!isInsideDir(apkDir, file)) {
            isDownloading = false;
            downloaded = false;
            updateProgress(0, true);
            return;
        }
        RequestParams params = new RequestParams(apkUrl);
        // Auto-resume lets a partly written file be continued, and with auto-rename off the
        // download keeps the exact path built above.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(file.getAbsolutePath());
        params.setCancelFast(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isDownloading = false;
                downloaded = false;
                updateProgress(0, true);
            }

            @Override
            public void onSuccess(File result) {
                downloaded = true;
                // Kept in a field so the receiver can install the same file again later.
                apkFile = result.getAbsoluteFile();
                isDownloading = false;
                installApk(apkFile);
            }

            @Override
            public void onFinished() {
                // Called after success or error, so the flag is cleared either way.
                isDownloading = false;
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Long arithmetic multiplies before dividing, e.g. current 512 of total 2048 gives
                // 51200 / 2048 = 25; reaching 100 switches the title to the install prompt.
                updateProgress((int) ((current * 100) / total), false);
            }
        });
    }

    /**
     * Canonical paths resolve ".." and links before comparing; the added separator stops a sibling
     * such as "apk2" from matching a base of "apk"; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, and on Android O and later only; its sound and
            // vibration are switched off so that frequent progress updates stay silent.
            if (notificationManager.getNotificationChannel("appup") == null) {
                NotificationChannel channel = new NotificationChannel("appup", "升级通知", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        Resources res = context.getResources();
        notificationBuilder = new NotificationCompat.Builder(context, "appup");
        Intent upintent = new Intent("app_up");
        // Tapping the notification broadcasts "app_up" instead of opening a screen, and
        // UpdateReceiver handles it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, upintent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setTicker("蓝知应用升级");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.mipmap.ic_quaravel);
        Bitmap largIcon = BitmapFactory.decodeResource(res, R.mipmap.ic_quaravel);
        notificationBuilder.setLargeIcon(largIcon);
        // Stays up when tapped during the download; updateProgress turns auto-cancel on at 100
        // percent or on failure.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSound(null);
        notificationBuilder.setContentTitle("开始下载...");
        notificationBuilder.setProgress(100, 0, false);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    /**
     * res marks a failure and overrides the title whatever the progress, e.g. updateProgress(0,
     * true) shows an empty bar with the failure title.
     */
    private static void updateProgress(int progress, boolean res) {
        if (notificationBuilder == null) {
            return;
        }
        notificationBuilder.setProgress(100, progress, false);
        if (progress == 100) {
            notificationBuilder.setContentTitle("应用下载完成，点击安装");
            notificationBuilder.setAutoCancel(true);
        } else {
            notificationBuilder.setContentTitle("应用下载：" + progress + "%");
        }
        if (res) {
            notificationBuilder.setContentTitle("应用下载失败！");
            notificationBuilder.setAutoCancel(true);
        }
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    /**
     * 安装下载后的apk文件
     */
    private void installApk(File file) {
        // Below API 24 the intent carries a plain file URI; from 24 it carries a FileProvider
        // content URI whose authority is the package name plus ".fileProvider", with read
        // permission granted. NEW_TASK is set in both branches because a Service context starts
        // the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri out = Uri.fromFile(file);
            intent.setDataAndType(out, "application/vnd.android.package-archive");
        } else {
            Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", file);
            // setFlags replaces any flags already on the intent, so NEW_TASK is added after it
            // with addFlags.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Inner class, so it reads the service's apkFile and calls its installApk; a tap before the
     * download has finished does nothing.
     */
    class UpdateReceiver extends BroadcastReceiver {

        public UpdateReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloaded) {
                installApk(apkFile);
            }
        }
    }
}
