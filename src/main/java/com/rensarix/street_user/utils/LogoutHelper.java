/*
 * Ends a user session on the device and, separately, seeds a local welcome message. logout first
 * wipes the stored user record through UserRecordCleaner, then clears the launcher badge and
 * starts LoginActivity. sendWelcomeMessage builds a ZhiDaoMessageBean for the current uid and
 * hands it to PushManager2.insertMessage.
 */
package com.rensarix.street_user.utils;

import android.content.Context;

import com.quaravel.libs.common.utils.DateUtils;
import com.rensarix.street_common.room.UserSession;
import com.rensarix.street_user.ui.LoginActivity;
import com.rensarix.zhidao_core.PushManager2;
import com.rensarix.zhidao_core.bean.ZhiDaoMessageBean;

import java.util.Date;

public class LogoutHelper {

    public static void logout(Context context) {
        // 退出登录：清除用户记录后跳转登录页面
        clearUserRecord();
        // Runs after clearing, so by the time LoginActivity starts, the user row, the cached login
        // info and the logged-in flag have already been reset.
        openLoginScreen(context);
    }

    public static void clearUserRecord() {
        UserRecordCleaner.clearUserRecordDefault();
    }

    public static void sendWelcomeMessage(){
        // Any exception while building or inserting the message is printed and then dropped, so
        // callers never see the failure.
        try {
            //代表本地
            ZhiDaoMessageBean message = new ZhiDaoMessageBean("local_msg_01", UserSession.Companion.getUid(), "00002", "13" , "小助手"
                    , "欢迎使用蓝知街App!", "", "" ,  DateUtils.formatDate(new Date()) , ""
                    , "" , "" , true , "" , "" , ""
                    , "" , "" , "" , "" , true, null, "", ""
                    , "", "", "", "", "");
            PushManager2.Companion.insertMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void openLoginScreen(Context context) {
        // 清除徽章
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(context);
        // 登录页面
        LoginActivity.start(context);
    }
}
