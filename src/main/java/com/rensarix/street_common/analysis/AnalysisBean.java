/*
 * Serializable record of one analytics event; each new instance is stamped with the app version
 * code and its creation time.
 */
package com.rensarix.street_common.analysis;

import com.quaravel.libs.common.utils.AppUtils;
import com.quaravel.libs.common.utils.DateUtils2;
import com.rensarix.street_common.base.app.BaseApplication;

import java.io.Serializable;

/**
 * 提交服务器的数据格式
 */
public class AnalysisBean implements Serializable {

    private static final long serialVersionUID = 5540400292223224142L;

    /**
     * 描述
     */
    public String desc;

    /**
     * 编码
     */
    public String code;

    /**
     * App版本
     */
    public String appVersion;

    /**
     * 时间，格式yyyyMMddHHmmss
     */
    public String triggerTime;


    /**
     * desc is not set here and stays null until assigned; the version code is turned into a string
     * by concatenation.
     */
    public AnalysisBean(String code) {
        this.code = code;
        this.appVersion = "" + AppUtils.getVersionCode(BaseApplication.getInstance());
        this.triggerTime = DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

}
