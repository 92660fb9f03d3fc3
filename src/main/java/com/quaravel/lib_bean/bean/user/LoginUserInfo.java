/*
 * Serializable bean of per-user login fields, read and written directly as public fields.
 */
package com.quaravel.lib_bean.bean.user;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

  private static final long serialVersionUID = -9209912526822222698L;

  /** 用户id */
  public String uid;
  /** 安全码 */
  public String aqm;
  public String tk;
  public String szmmbs;
  public String sjbdbs;
  public String hytcbs;
  public String pjid;
  public String cwcs;
  public String bdsjh;

  @Override
  public String toString() {
    // Only uid and tk appear in the text; every other field is left out.
    return "LoginUserInfo{" +
        ", uid='" + uid + '\'' +
        ", tk='" + tk + '\'' +
        '}';
  }
}
