/*
 * Gathers the device's push registration ids and reports them to the server. In a coroutine on the
 * caller's lifecycle scope, it reads the JPush id, the Getui client id and the Shanxun session id,
 * then picks a vendor token and type code by Build.BRAND. All five values go to
 * UserModel.reportSystemInfo. A failed report calls the method again, under a retry budget kept in
 * this singleton and shared by all callers.
 */
package com.rensarix.street_user.utils

import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.quaravel.libs.common.logging.LogUtil
import com.quaravel.push.ShanxunManager
import com.rensarix.street_common.base.app.BaseApplication
import com.rensarix.street_user.api.UserModel
import com.igexin.sdk.PushManager
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 上传设备push id
 */
object UploadPushUtils {

    /**
     * Retries left after failed reports; it is reset to 3 on success and when used up, so one call
     * makes at most four attempts.
     */
    private var retryCount = 3

    @JvmStatic
    fun updateUserPushAccount(lifecycleOwner: LifecycleOwner) {

        // The work is tied to the owner's lifecycle, so destroying the owner cancels the upload
        // and any retry it has queued.
        lifecycleOwner.lifecycleScope.launch {
            // 极光id
            val pushId = JPushInterface.getRegistrationID(BaseApplication.Companion.getInstance())
                ?: ""
            // 个推id
            val cid =
                PushManager.getInstance().getClientid(BaseApplication.Companion.getInstance()) ?: ""
            // 闪讯的id
            val light = ShanxunManager.getSessionId() ?: ""
            var xtlx = ""
            var id = ""

            // Brand matching is exact and case-sensitive; an unlisted brand, such as "Samsung",
            // sends an empty xtlx and id.
            when (Build.BRAND) {
                "Huawei", "hornor", "HORNOR", "HUAWEI" -> {//华为
                    xtlx = "3"
                    // HMS getToken blocks, so it runs on Dispatchers.IO; an ApiException leaves
                    // the token empty, while other exceptions escape the coroutine.
                    id = withContext(Dispatchers.IO) {
                        var token = ""
                        try {
                            val appId =
                                AGConnectServicesConfig.fromContext(BaseApplication.Companion.getInstance()).getString("client/app_id")
                            token = HmsInstanceId.getInstance(BaseApplication.Companion.getInstance())
                                .getToken(appId, "HCM") ?: ""
                        } catch (e: ApiException) {
                        }
                        token
                    }
                }

                "Realme", "realme", "OPPO", "oppo" -> {
                    xtlx = "5"
                    id = HeytapPushManager.getRegisterID() ?: ""
                }

                "XIAOMI", "Xiaomi", "Redmi" -> {
                    xtlx = "4"
                    id = MiPushClient.getRegId(BaseApplication.Companion.getInstance()) ?: ""
                }

                "VIVO", "vivo" -> {
                    xtlx = "6"
                    id = PushClient.getInstance(BaseApplication.Companion.getInstance()).regId ?: ""
                }

                else -> {
                    xtlx = ""
                    id = ""
                }
            }
            LogUtil.debug("UploadPush", "xtlx = $xtlx, id = $id")

            val resp =
                UserModel.reportSystemInfo(pushId, cid, xtlx, id, light)
            // A null response fails this check too, so it is retried. Success restores the budget
            // and marks the push id as uploaded only if the JPush id is non-empty.
            if (resp?.state == "0") {
                retryCount = 3
                // 提前设置是否上传过 Push Id
                BaseApplication.Companion.setPushIdUploaded(!TextUtils.isEmpty(pushId))
            } else {
                // Trace: the budget drops from 3 to 2, 1 and 0 as each retry is launched, and the
                // fourth failure logs and resets.
                if (retryCount > 0) {
                    retryCount--
                    updateUserPushAccount(lifecycleOwner)
                } else {
                    LogUtil.error(
                        "UploadPush",
                        "Upload push ids 3 times all fail, JPushID=$pushId"
                    )
                    retryCount = 3
                }
            }
        }
    }
}
