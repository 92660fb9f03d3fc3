/*
 * Shows an update prompt for a VersionInfo, choosing one of three layouts and filling in its
 * texts. On confirm it either opens an app market, installs an APK already on disk, starts a
 * download service, or opens the URL in a web page. forceUpdate runs through every path: the
 * dialog can't be cancelled, confirm leaves it showing, and the negative button ends the process.
 * On Android 8.0 and later, the install and download paths first check the unknown-sources
 * permission. If it is missing, they show a settings prompt and stop, and the request code (10086
 * or 10087) is the only link back to the activity's result handling.
 */
package com.rensarix.street_common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.FileUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.street_common.R;
import com.rensarix.street_common.misc.AppMarketLauncher;

import java.io.File;

/**
 * 版本更新提示dialog，带下载与安装功能
 */
public class UpdateDialog extends Dialog {

    /**
     * context serves inflation, the package manager, file paths and the install intent. activity
     * serves finish, dimension lookup, the AlertDialogs and startActivityForResult.
     */
    private Context context;

    private FragmentActivity activity;

    private DialogInterface.OnClickListener confirmClickListener;

    private ViewGroup contentView;

    /**
     * When true, the dialog is not cancellable, confirm never dismisses it (except when the URL is
     * empty), and the negative button exits the app.
     */
    private boolean forceUpdate;

    private Window window;

    /**
     * azbly picks the app-market path over the URL path, and the getters supply the texts and the
     * URL.
     */
    VersionInfo versionInfo;

    /**
     * setupViews runs inside the constructor, so all four fields must be assigned before it.
     */
    public UpdateDialog(Context context, FragmentActivity activity, VersionInfo versionInfo, boolean forceUpdate) {
        super(context, R.style.widget_dialog);
        this.versionInfo = versionInfo;
        this.context = context;
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        setupViews();
    }

    public void setOnClickListener(DialogInterface.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setupViews() {
        // TCYS maps in reverse order: "1" gives type_3, "2" gives type_2, "3" gives type_1, and
        // null or any other value gives type_3.
        int layout = 0;
        if (versionInfo.getTCYS() != null) {
            switch (versionInfo.getTCYS()) {
                case "1":
                    layout = R.layout.pop_update_type_3;
                    break;
                case "2":
                    layout = R.layout.pop_update_type_2;
                    break;
                case "3":
                    layout = R.layout.pop_update_type_1;
                    break;
                default:
                    layout = R.layout.pop_update_type_3;
                    break;
            }
        }else {
            layout = R.layout.pop_update_type_3;
        }
        // The root is inflated with no parent, so it has no layout params until setContentView
        // attaches it. That is why its params are read only after that call.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
        NestedScrollView scrollview = contentView.findViewById(R.id.scrollview);
        View li_percent = contentView.findViewById(R.id.li_percent);
        TextView version_name = (TextView) contentView.findViewById(R.id.version_name);
        TextView message = (TextView) contentView.findViewById(R.id.message);
        TextView update_title = (TextView) contentView.findViewById(R.id.update_title);
        version_name.setText(versionInfo.getBBH());
        message.setText(versionInfo.getBBSJGY());
        update_title.setText(versionInfo.getBBFBSM());
        // Runs once, after measuring and before the first draw, to size the scroll area around the
        // message. For example, with a 300px message, a 30px dp10 and a 500px scrollview, 330 <
        // 500, so both views wrap their content. Otherwise the scrollview takes the remaining
        // weight and fills its viewport. The casts require the scrollview's parent to be a
        // LinearLayout and li_percent's parent to be a ConstraintLayout in all three layouts.
        message.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int dp10 = (int)activity.getResources().getDimension(R.dimen.dp10);
                if (message.getMeasuredHeight() + dp10 < scrollview.getMeasuredHeight()) {
                    LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) scrollview.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 0;
                    scrollview.setFillViewport(false);
                    scrollview.requestLayout();
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) li_percent.getLayoutParams();
                    layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    li_percent.requestLayout();
                }else {
                    LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) scrollview.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.weight = 1;
                    scrollview.setFillViewport(true);
                    scrollview.requestLayout();
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) li_percent.getLayoutParams();
                    layoutParams1.height = 0;
                    li_percent.requestLayout();
                }
                // Removing the listener keeps the resize to the first frame, and returning true
                // lets that frame draw.
                message.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        TextView positiveButton = (TextView) contentView.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) contentView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A forced update gives no way to keep the old version: the activity finishes and
                // then System.exit(0) ends the process.
                if (forceUpdate) {
                    activity.finish();
                    System.exit(0);
                } else {
                    UpdateDialog.this.dismiss();
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equals is called on azbly, so that field must not be null here.
                if (versionInfo.azbly.equals("B")) {
                    //跳转厂商应用市场
                    AppMarketLauncher.openAppMarket(context, versionInfo);
                } else {
                    if (!TextUtils.isEmpty(versionInfo.getURL())) {
                        // A URL ending in "apk" is treated as a direct download, cached as "/lz" +
                        // version + ".apk". For example, version "2.3.1" gives "/lz2.3.1.apk"
                        // under the path FileUtils.getDownloadFile resolves.
                        if (versionInfo.getURL().endsWith("apk")) {
                            File downloadFile = FileUtils.getDownloadFile(context, "/lz" + versionInfo.getBBH() + ".apk");
                            File file = downloadFile;
                            // apkFile must be set before installApk, which reads it. A file that
                            // exists but does not parse as a package falls through to a fresh
                            // download.
                            if (file.exists() && isApkValid(file.getAbsolutePath())) {
                                apkFile = file;
                                if (!forceUpdate) {
                                    UpdateDialog.this.dismiss();
                                }
                                installApk();
                            } else {
                                if (!forceUpdate) {
                                    UpdateDialog.this.dismiss();
                                }
                                checkInstallPermission();
                            }
                        } else {
                            if (!forceUpdate) {
                                UpdateDialog.this.dismiss();
                            }
                            // Any other URL opens in the in-app web page route under the
                            // "commonUrl" extra.
                            RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                                    .withString("commonUrl", versionInfo.getURL())
                                    .navigation();
                        }
                    } else {
                        // An empty URL dismisses even a forced dialog.
                        UpdateDialog.this.dismiss();
                    }
                }
            }
        });
        setContentView(contentView);

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The content is sized to the full screen in pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = context.getResources().getDisplayMetrics().heightPixels;
        contentView.setLayoutParams(params);
        window = getWindow();
        window.setGravity(Gravity.CENTER);

        if (forceUpdate) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
    }

    /**
     * Returns silently if the activity is gone. Below Android 8.0 no permission is checked, and
     * the download starts at once.
     */
    public void checkInstallPermission() {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Uri packageUri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    packageUri);
                            // 10087 marks the download flow, while installApk uses 10086 for the
                            // install flow.
                            activity.startActivityForResult(intent, 10087);
                        }
                    }
                });
                builder.create().show();
                return;
            }
        }
        startDownloadService();
    }

    public void startDownloadService() {
        // The service runs on the application context, so it does not depend on this dialog or the
        // activity.
        Intent intent = new Intent(context, AppUpdataService.class);
        intent.putExtra("data", versionInfo);
        CommonApplication.getApp().startService(intent);
    }

    /**
     * Same permission gate as checkInstallPermission, but it ends by opening apkFile instead of
     * downloading.
     */
    public void installApk() {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Uri packageUri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    packageUri);
                            activity.startActivityForResult(intent, 10086);
                        }
                    }
                });
                builder.create().show();
                return;
            }
        }
        openApkFile(apkFile);
    }

    /**
     * Set only in the confirm handler, just before installApk is called.
     */
    File apkFile;

    private void openApkFile(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        } else { //Android7.0之后获取uri要用contentProvider
            // setFlags replaces all flags, so NEW_TASK has to be added after it and not before.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus ".fileProvider", and it has to match a
            // provider declared in the manifest.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * getPackageArchiveInfo returns null for a file it cannot parse, such as a partial download,
     * and any exception also counts as invalid.
     */
    private boolean isApkValid(String apkFilePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    String downloadTag = "downApk";
}
