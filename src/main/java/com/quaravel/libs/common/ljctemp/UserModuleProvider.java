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

    /** 登录失效，重新登录 */
    void reLogin(Context context);

    /** 打开登录页 */
    void navigateToLogin(Context context);

    /** 重启应用（退出账号、注销后） */
    void restartApp(Context context);
}
