/*
 * Converts failed server responses or other throwables into an exception that can later be shown
 * to the user on the top activity. The response constructor keeps the CommonResp; the throwable
 * constructor leaves it null, so handle() does nothing for that case. handle() reads the response
 * state and picks one of four outcomes: a forced update dialog, a logout, an acknowledgement
 * dialog, or a plain toast.
 */
package com.quaravel.libs.common.exception

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.ljctemp.UserModuleProvider
import com.quaravel.libs.common.route.ActivityStack
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.dialog.ForcedUpdateDialog
import com.rensarix.lib_widget.dialog.SmartDialog

class ClientException : Exception {
    /**
     * Set only by the CommonResp constructor; stays null when the exception wraps a throwable.
     */
    var resp: CommonResp<*>? = null

    constructor(throwable: Throwable) : super(throwable)

    constructor(resp: CommonResp<*>) : super(resp.message) {
        this.resp = resp
    }


    fun handle() {
        if (resp == null) return
        val activity = ActivityStack.getInstance().topActivity
        // Only the forced update branch, and the mute and dialog paths in ERROR_STATE, return
        // early. Every other state, the offline ones included, reaches the toast at the end.
        when (this.resp!!.state) {
            ERROR_STATE_FORCE_UPDATE -> {
                val dialog = ForcedUpdateDialog(activity)
                dialog.setOnUpdateClickListener(ForcedUpdateListener())
                dialog.show()
                return
            }

            // After logout the code falls through, so the response message is also toasted.
            ERROR_OFFLINE, ERROR_OFFLINE_1 -> {
                ARouter.getInstance().navigation(UserModuleProvider::class.java).logout(activity)
            }
            ERROR_STATE -> {
                val error = resp!!.error
                error?.let {
                    // This return leaves handle() itself, because let is inline, so a muted error
                    // shows nothing at all.
                    if (it.isMute) return
                    val msg = resp!!.message
                    // A dialog is shown only when a message exists. Otherwise, or when error is
                    // null, the toast below runs.
                    if (it.showDialog() && !TextUtils.isEmpty(msg)) {
                        SmartDialog.with(activity).setMessage(msg)
                            .setShowNegaText(false)
                            .setPositive("我知道了").show()
                        return
                    }
                }
            }
            else -> {}
        }
        // Fallback for unknown states, offline states and ERROR_STATE errors that do not want a
        // dialog.
        ToastUtils.showToast(resp?.message)
    }

    /**
     * String codes compared against CommonResp.state in handle(); only the update, offline and
     * ERROR_STATE codes change its behaviour.
     */
    companion object {
        const val ERROR_CRASH = "1000"

        const val ERROR_STATE_NULL = "100"
        const val ERROR_STATE = "1"
        const val ERROR_STATE_FORCE_UPDATE = "2"

        const val ERROR_OFFLINE = "200"
        const val ERROR_OFFLINE_1 = "201"
        const val ERROR_DISABLE = "299"
        const val ERROR_NET = "400"
        const val ERROR_SOCKET_TIMEOUT = "401"
        const val ERROR_HTTP_EXCEP = "402"

        const val ERROR_MYSQL_SYNTAX = "500"
        const val ERROR_DATA = "501"
        const val ERROR_PARSE_PUSH_DATA = "502"
        const val ERROR_ZIP_IMAGE_TOO_LARGE = "503"

        const val AES_ENCRYPT_FAIL = "1003"  // AES 加密异常
        const val AES_DECRYPT_FAIL = "1004"
    }
}
