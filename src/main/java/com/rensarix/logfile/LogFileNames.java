/*
 * Supplies log directory names and builds log file names from the logged-in user, the current time
 * or a random UUID, through one shared instance. The directories come from AppPaths constants.
 * clearRandomId resets a static random id and writes the empty value to the default MMKV store
 * under log_random.
 */
package com.rensarix.logfile;

import com.quaravel.lib_bean.bean.user.LoginUserInfo;
import com.quaravel.libs.common.route.AppPaths;
import com.quaravel.libs.common.utils.DateUtils2;
import com.quaravel.libs.common.utils.MmkvUtils;
import com.rensarix.street_common.room.UserSession;

import java.util.UUID;

/**
 * 当前日志所对应的文件文件名
 */
public final class LogFileNames {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final LogFileNames instance = new LogFileNames();
    private static final String logDirectory = AppPaths.ANALYSIS_DIR;
    private static final String logSubDirectory = AppPaths.NET_DIR;

    //当前日志文件随机数
    private static String randomId = "";

    private LogFileNames() {
    }

    public final String getLogDirectory() {
        return logDirectory;
    }

    public final String getLogSubDirectory() {
        return logSubDirectory;
    }

    public final void clearRandomId() {
        randomId = "";
        MmkvUtils.INSTANCE.getDefault().encode("log_random", randomId);
    }

    /**
     * 数据统计保存的日志文件名称
     *
     * @return uid + "_" + currentDate + ".txt"
     */
    public final String getUidDateFileName() {
        LoginUserInfo userInfo = UserSession.instance.getUserInfo();
        // Uses the placeholder 00000000 when there is no user or the user has no uid, then appends
        // the current yyyyMMdd date and .txt.
        String uid = userInfo != null && userInfo.uid != null ? userInfo.uid : "00000000";
        return uid + '_' + DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMdd") + ".txt";
    }

    /**
     * 构建日志文件名字
     *
     * @param uploading 是否为上传的文件名
     * @return 对应的日志名称
     */
    public final String buildFileName(boolean uploading) {
        // Upload names are unique per call through a random UUID; local names are log_ plus a
        // timestamp to the second with no extension, so two calls in the same second give the same
        // name.
        return uploading ? ("data_collect_" + UUID.randomUUID() + ".zip") : "log_" + DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }


}
