/*
 * Gives other modules a UserModuleProvider that ends the session: logout, reLogin, navigateToLogin
 * and restartApp all make the same single call to LogoutHelper.logout, which clears the stored
 * user record and then opens the login screen, while init has an empty body.
 */
package com.rensarix.street_user.init;

import android.content.Context;

import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.rensarix.street_user.utils.LogoutHelper;

public class UserModuleInitializer implements UserModuleProvider {

    @Override
    public void logout(Context context) {
        // 退出登录
        LogoutHelper.logout(context);
    }

    @Override
    public void reLogin(Context context) {
        // 登录失效：清除用户数据后重新登录
        LogoutHelper.logout(context);
    }

    @Override
    public void navigateToLogin(Context context) {
        // 清除用户数据后打开登录页
        LogoutHelper.logout(context);
    }

    @Override
    public void restartApp(Context context) {
        // 清除用户数据，应用从登录页重新开始（登录页清空任务栈）
        LogoutHelper.logout(context);
    }

    @Override
    public void init(Context context) {

    }
}
