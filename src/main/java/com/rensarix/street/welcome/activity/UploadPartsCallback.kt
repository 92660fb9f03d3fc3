/*
 * Supplies AnalysisInitializer with upload parts by building a BaseReq multipart body for the
 * given file and returning its parts.
 */
package com.rensarix.street.welcome.activity

import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.street_common.base.BaseReq
import java.io.File
import okhttp3.MultipartBody

class UploadPartsCallback : AnalysisInitializer.UploadPartProvider {
    override fun createParts(file: File): List<MultipartBody.Part> {
        return BaseReq.multiBuilder(file).build().parts()
    }
}
