/*
 * Holds the values returned at login initialization as a serializable bean, with a nested
 * SystemRunInfo for run parameters. The outer isAMap and getLjjl read through xtyxcs and fall back
 * to false and an empty string when it is null. SystemRunInfoConverts turns SystemRunInfo to and
 * from JSON with Gson.
 */
package com.quaravel.lib_bean.bean.user;

import com.google.gson.Gson;

import java.io.Serializable;

public class LoginInitInfo implements Serializable {

  private static final long serialVersionUID = -9209912526822222698L;

  public int id;
  public String wxsqbz;
  public String zfbsqbz;
  /**
   * 头像
   */
  public String txurl;
  /**
   * 昵称
   */
  public String nc;
  public String txbs;
  /**
   * 经度
   */
  public String jd;
  /**
   * 纬度
   */
  public String wd;
  public String csmc;

  /**
   * 系统运行参数
   */
  public SystemRunInfo xtyxcs;

  public String tjfw;

  public String tjjg;

  public String kg;

  public static class SystemRunInfo implements Serializable {
    private static final long serialVersionUID = -3661070204834578023L;

    public String ljjl;
    public String locate;
    public String ewmjh;
    public String qdtjkgbbs;

    /**
     * True only when locate is exactly "1"; null, "01" or any other text gives false.
     */
    public boolean isAMap() {
      // locate=1 表示高德地图
      return "1".equals(locate);
    }
  }

  public boolean isAMap() {
    return xtyxcs != null && xtyxcs.isAMap();
  }

  public String getLjjl() {
    return xtyxcs != null ? xtyxcs.ljjl : "";
  }

  /**
   * 转换类
   */
  public static class SystemRunInfoConverts {

    /**
     * 通过json字符串获取对象；
     */
    public static SystemRunInfo fromStrToBean(String systemRunInfo) {
      // A new Gson is built on each call; for a null argument Gson returns null rather than
      // throwing.
      return new Gson().fromJson(systemRunInfo, SystemRunInfo.class);
    }

    /**
     * 把对象转换成json；
     */
    public static String beanToJson(SystemRunInfo systemRunInfo) {
      return new Gson().toJson(systemRunInfo);
    }
  }

  @Override
  public String toString() {
    // Leaves out tjfw, tjjg and kg, and prints xtyxcs with Object's default toString because
    // SystemRunInfo does not override it.
    return "LoginInitInfo{" +
        "id=" + id +
        ", wxsqbz='" + wxsqbz + '\'' +
        ", zfbsqbz='" + zfbsqbz + '\'' +
        ", txurl='" + txurl + '\'' +
        ", nc='" + nc + '\'' +
        ", txbs='" + txbs + '\'' +
        ", jd='" + jd + '\'' +
        ", wd='" + wd + '\'' +
        ", csmc='" + csmc + '\'' +
        ", xtyxcs=" + xtyxcs +
        '}';
  }
}
