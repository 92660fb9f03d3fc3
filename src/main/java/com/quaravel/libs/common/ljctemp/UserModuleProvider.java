package com.quaravel.libs.common.ljctemp;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户模块对外服务（ARouter 服务），由用户模块实现
 */
public interface UserModuleProvider extends IProvider {

    /**
     * 退出登录：清除用户数据后打开登录页
     */
    void logout(Context context);

    /** Same as logout. */
    default void reLogin(Context context) {
        logout(context);
    }

    /** Same as logout. */
    default void navigateToLogin(Context context) {
        logout(context);
    }

    /** Same as logout: the app starts again from the login page. */
    default void restartApp(Context context) {
        logout(context);
    }
}
