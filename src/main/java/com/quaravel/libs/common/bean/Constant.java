/*
 * Shared constants for the app id, device type, countdown, routing key, version and message
 * category codes.
 */
package com.quaravel.libs.common.bean;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.AppUtils;

public class Constant {

  /**
   * 倒计时时长
   */
  public static final int COUNTDOWN_TIME = 60;

  public static final String KEY_AROUTER_PATH = "key_arouter_path";

  /**
   * 默认appid: 06
   */
  public static final String BASE_APPID = "06";
  /**
   * 设备类型
   */
  public static final String DEVICE_TYPE = "A";
  public static final String CONTAINER = "3";

  /**
   * Evaluated when Constant is first initialized, so that first access calls
   * CommonApplication.getApp() and needs it to return the application by then.
   */
  public static final String VERSION_NAME = AppUtils.getVersionName(CommonApplication.getApp());

  //系统消息
  public static final String ZHIDAO_NOTIFICATION_SYSTEM_CODE = "00001";
  //功能性消息
  public static final String ZHIDAO_NOTIFICATION_FUNCTION_CODE = "00002";
  //营销性消息
  public static final String ZHIDAO_NOTIFICATION_MARKET_CODE = "00003";
}
