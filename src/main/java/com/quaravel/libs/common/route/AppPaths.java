/*
 * Path and version constants built when the class is first initialized, from the application's
 * external files directory. First access therefore needs CommonApplication.getApp() to be ready.
 */
package com.quaravel.libs.common.route;

import android.Manifest;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.AppUtils;

public class AppPaths {

  // 申请必要的对外权限
  public static final String[] PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      };

  // 文件目录根路径
  public static final String EXTERNAL_DIR = CommonApplication.getApp().getExternalFilesDir(null) + "";

  // 埋点文件目录路径
  public static final String ANALYSIS_DIR = EXTERNAL_DIR + "/street_analysis";

  // 网络数据目录
  public static final String NET_DIR = EXTERNAL_DIR + "/street_net";

  // app版本号
  public static final String VERSION_NAME = AppUtils.getVersionName(CommonApplication.getApp());
}
