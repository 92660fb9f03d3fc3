/*
 * Uploads a file as multipart parts through a lazily created network service. The two methods
 * build the parts the same way and differ only in which service call they make.
 */
package com.rensarix.street_common.analysis

import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.lib_net.ApiClient
import com.rensarix.street_common.base.BaseReq
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.io.File

object AnalysisApi {

    /**
     * Created on first use, so ApiClient is first touched when an upload method runs.
     */
    private val api: LogUploadService by lazy {
        ApiClient.getInstance().create(LogUploadService::class.java)
    }

    fun uploadCollectedFile(file: File?): Single<CommonResp<NullInfo>> {
        val multipartBuilder = BaseReq.toMultipart(file)
        // If toMultipart returns null, requestParts is null and null is handed to the service.
        val requestParts = multipartBuilder?.build()?.parts()
        return api.uploadErrorLog(requestParts).subscribeOn(Schedulers.io())
    }

    fun uploadLogFile(file: File?): Single<CommonResp<NullInfo>> {
        val multipartBuilder = BaseReq.toMultipart(file)
        val requestParts = multipartBuilder?.build()?.parts()
        return api.uploadLogFile(requestParts).subscribeOn(Schedulers.io())
    }
}
