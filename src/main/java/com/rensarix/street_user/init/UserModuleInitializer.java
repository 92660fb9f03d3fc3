package com.rensarix.street_user.init;

import android.content.Context;

import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.rensarix.street_user.utils.LogoutHelper;

public class UserModuleInitializer implements UserModuleProvider {

    /**
     * Delegates to LogoutHelper, which clears user data before showing login.
     */
    @Override
    public void logout(Context context) {
        // 退出登录
        LogoutHelper.logout(context);
    }

    @Override
    public void init(Context context) {

    }
}
