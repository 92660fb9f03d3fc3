/*
 * Sends user feedback, made of the description, an optional attachment id and an optional phone,
 * through CommonApiClient.submitDeviceInfo. The request runs on the io scheduler and its result is
 * delivered on the main thread. The subscription is tied to the presenter's lifecycle through
 * bindAutoDispose. The outcome reaches the caller only as a Boolean: true from the success
 * callback and false from the error hook.
 */
package com.rensarix.lanzhi_mine.present

import com.quaravel.lib_bean.bean.NullInfo
import com.rensarix.lib_net.error.BaseCallback
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.api.commons.CommonApiClient
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.FileUploadInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedBackPresenter : BasePresenter() {

    private val uploadFiles = ArrayList<FileUploadInfo>()


    fun submitFeedback(wtms: String, fjid: String?, phone: String?, callBack: (Boolean) -> Unit) {
        CommonApiClient.submitDeviceInfo(wtms, fjid, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindAutoDispose())
            .subscribe(SubmitSuccessCallback(callBack), SubmitErrorCallback(callBack))
    }

    private class SubmitSuccessCallback(val callBack: (Boolean) -> Unit) :
            BaseCallback<NullInfo>() {
        override fun onSuccess(result: NullInfo) {
            // The response body is ignored. Only the fact that the request succeeded is passed on.
            callBack(true)
        }
    }

    private class SubmitErrorCallback(val callBack: (Boolean) -> Unit) :
            ErrorConsumer() {

        /**
         * Every error is turned into callBack(false) from inside this hook, and the hook itself
         * answers false.
         */
        override fun shouldReport(e: Throwable): Boolean {
            callBack(false)
            return false
        }
    }
}
