/*
 * Holds a version-check result in public fields, five of which also have getters. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.quaravel.lib_bean.bean;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class VersionInfo implements Serializable {

    /**
     * A fixed ID stops Java serialization from deriving one from the class shape. Changing it
     * makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 下载地址
     */
    public String URL;
    /**
     * 版本号
     */
    public String BBH;
    /**
     * 版本码
     */
    public String bbm;
    /**
     * 版本发布说明（标题）
     */
    public String BBFBSM;
    /**
     * 版本升级概要
     */
    public String BBSJGY;
    /**
     * 版本升级模式
     */
    public String BBSJMS;
    /**
     * 弹窗样式
     */
    public String TCYS;
    /**
     * 安装包来源
     */
    public String azbly;
    /**
     * 已是最新版本（本地标记）
     */
    public boolean lasted;

    /**
     * Only URL, BBH, BBFBSM, BBSJGY and TCYS have getters. bbm, BBSJMS, azbly and lasted are
     * reachable only as fields.
     */
    public String getURL() {
        return URL;
    }

    public String getBBH() {
        return BBH;
    }

    public String getBBFBSM() {
        return BBFBSM;
    }

    public String getBBSJGY() {
        return BBSJGY;
    }

    public String getTCYS() {
        return TCYS;
    }
}
