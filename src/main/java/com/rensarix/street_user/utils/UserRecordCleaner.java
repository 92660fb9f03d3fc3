/*
 * Wipes the signed-in user's local state. clearUserRecord does these steps in order: optionally
 * blanks the saved token, deletes the stored user row, nulls both cached login objects, resets the
 * application's user state and logged-in flag, unbinds push, closes MMKV and resets two
 * location-permission flags. clearUserToken reads and rewrites the same row that
 * clearLocalDatabase deletes, so it has to run first to have anything to update.
 */
package com.rensarix.street_user.utils;

import android.text.TextUtils;

import com.quaravel.lib_bean.bean.user.LoginInitInfo;
import com.quaravel.lib_bean.bean.user.LoginUserInfo;
import com.quaravel.libs.common.logging.LogUtil;
import com.quaravel.libs.common.utils.MmkvUtils;
import com.quaravel.push.PushHelper;
import com.rensarix.street_common.PermissionPrefs;
import com.rensarix.street_common.base.app.BaseApplication;
import com.rensarix.street_common.room.UserCache;
import com.rensarix.street_common.room.UserRepository;

public class UserRecordCleaner {

    private static final String TAG = UserRecordCleaner.class.getSimpleName();

    public static void clearUserToken() {
        // 更新token为空
        UserRepository userRepository = UserRepository.getInstance();
        LoginUserInfo loginUserInfo = userRepository.getUser();
        // Writes only when a user exists and its token is non-empty, since TextUtils.isEmpty
        // treats null and "" alike. A token "abc" becomes "" and is saved, while a missing user or
        // an empty token causes no write.
        if (!TextUtils.isEmpty(loginUserInfo == null ? null : loginUserInfo.tk)) {
            assert loginUserInfo != null;
            loginUserInfo.tk = "";
            userRepository.updateUser(loginUserInfo);
        }
    }

    /**
     * 清除用户本地数据
     */
    private static void clearLocalDatabase() {
        // 清空User表
        UserRepository.getInstance().deleteUser();

        // 更新登录信息缓存
        UserCache userCache = UserCache.getInstance();
        userCache.setLoginUserInfo((LoginUserInfo) null);
        userCache.setLoginInitInfo((LoginInitInfo) null);
    }

    /**
     * 默认情况下，清空登录用户记录，并且清除Token。
     */
    public static void clearUserRecordDefault() {
        clearUserRecord(true);
    }

    /**
     * 清除用户记录。
     *
     * @param clearToken 是否清除 Token。
     */
    public static void clearUserRecord(boolean clearToken) {
        LogUtil.debug(TAG, "Clear user record.");

        if (clearToken) {
            // 清除token
            clearUserToken();
        }

        // 清除本地数据库（User表）
        clearLocalDatabase();

        BaseApplication.resetUserState();
        BaseApplication.Companion.setLoggedIn(false);

        PushHelper.unbind(BaseApplication.getInstance());

        // 关闭MMKV
        MmkvUtils.INSTANCE.close();

        // 重置定位权限相关状态
        PermissionPrefs.INSTANCE.setLocationRejected(false);
        PermissionPrefs.INSTANCE.setLocationTipsClosed(false);
    }
}
