/*
 * RxJava error handler that logs each Throwable and calls LifecycleTransformer.errorListener when
 * one is set. Unless shouldReport vetoes it, it then posts a ClientException on the default
 * EventBus. Subclasses override shouldReport to silence chosen errors; the log line and the
 * listener call still happen for those errors.
 */
package com.rensarix.lib_net.error

import com.google.gson.JsonParseException
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.util.LifecycleTransformer
import com.quaravel.libs.common.logging.LogUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class ErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        handleError(throwable)
    }

    open fun handleError(throwable: Throwable) {
        LogUtil.warn("ErrorConsumer", throwable.toString())
        LifecycleTransformer.errorListener?.onError()
        if (!shouldReport(throwable)) return

        // Branch order matters: a ClientException is checked first and posted as is. The exception
        // is one whose message mentions MySQLSyntaxErrorException, which is replaced by a generic
        // code "500" message.
        when (throwable) {
            is ClientException -> {
                when {
                    throwable.message?.contains("MySQLSyntaxErrorException") == true -> {
                        EventBus.getDefault().post(ClientException(CommonResp<Any?>("500", "网络不稳定,请稍后再试")))
                    }

                    else -> EventBus.getDefault().post(throwable)
                }
            }
            is HttpException, is SocketTimeoutException, is SocketException, is UnknownHostException -> {
                // Any HttpException, whatever its status (a 404 too), is reported with the same
                // code "400" as timeouts, socket errors and unknown hosts.
                EventBus.getDefault().post(ClientException(CommonResp<Any?>("400", "网络异常")))
            }
            is JsonParseException -> {
                EventBus.getDefault().post(ClientException(CommonResp<Any?>("501", "数据异常")))
            }
            else -> {
                //异常信息含 MalformedJsonException 时也按数据异常处理
                if (throwable.toString().contains("MalformedJsonException")) {
                    EventBus.getDefault().post(ClientException(CommonResp<Any?>("501", "数据异常")))
                } else {
                    EventBus.getDefault().post(ClientException(throwable))
                }
            }
        }
    }

    open fun shouldReport(e: Throwable): Boolean {
        return true
    }

}
