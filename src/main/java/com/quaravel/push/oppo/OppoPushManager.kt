/*
 * Sets up OPPO push through HeytapPushManager. register first initializes the SDK, then registers
 * with an app key, secret and inline callback; unregister undoes the registration. The callback
 * only logs results through the private log helper, and a code of 0 means success. Exceptions from
 * init, register or unRegister are caught and logged as errors rather than propagated. prepare has
 * an empty body.
 */
package com.quaravel.push.oppo

import android.content.Context
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

object OppoPushManager {
    private const val TAG = "OppoPushManager"

    @JvmStatic
    fun prepare(context: Context) {
    }

    @JvmStatic
    fun register(context: Context) {
        try {
            HeytapPushManager.init(context, true)
            HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", object : ICallBackResultService {
                // 通过ICallBackResultService接收push服务端返回的结果，有注册服务端返回结果
                override fun onRegister(code: Int, registerId: String) {
                    // For example, code 0 logs the registerId; any other code logs the code and
                    // reuses the second argument as its message.
                    if (0 == code) {
                        log("注册成功", "registerId:$registerId")
                    } else {
                        log("注册失败", "code=$code,msg=$registerId")
                    }
                }

                override fun onUnRegister(code: Int) {
                    if (0 == code) {
                        log("注销成功", "code=$code")
                    } else {
                        log("注销失败", "code=$code")
                    }
                }

                override fun onGetPushStatus(code: Int, status: Int) {
                    // Both values must be 0 to count as normal, so code 0 with status 1 is still
                    // logged as an error.
                    if (0 == code && 0 == status) {
                        log("Push状态正常", "code=$code,status=$status")
                    } else {
                        log("Push状态错误", "code=$code,status=$status")
                    }
                }

                override fun onGetNotificationStatus(code: Int, status: Int) {
                    if (0 == code && 0 == status) {
                        log("通知状态正常", "code=$code,status=$status")
                    } else {
                        log("通知状态错误", "code=$code,status=$status")
                    }
                }

                override fun onSetPushTime(code: Int, result: String) {
                    log("SetPushTime", "code=$code,result:$result")
                }
            })
        } catch (e: Exception) {
            // orEmpty logs an empty string when the exception has no message.
            Log.e(TAG, e.message.orEmpty())
        }
    }

    @JvmStatic
    fun unregister() {
        try {
            HeytapPushManager.unRegister()
        } catch (e: Exception) {
            Log.e(TAG, e.message.orEmpty())
        }
    }

    private fun log(action: String, content: String) {
        // Each line is written at debug level as action:content, for example
        // "SetPushTime:code=0,result:…".
        Log.d(TAG, "$action:$content")
    }
}
