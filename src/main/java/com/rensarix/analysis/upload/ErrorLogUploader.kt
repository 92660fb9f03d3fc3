package com.rensarix.analysis.upload

import com.rensarix.analysis.AnalysisInitializer
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import java.io.File

object ErrorLogUploader {

    // Returns null when no part provider is set, no parts are built or no response arrives
    suspend fun uploadErrorLog(file: File): Boolean? {
        val provider = AnalysisInitializer.provider() ?: return null
        val parts = provider.createParts(file) ?: return null

        val response: CommonResp<*>? = ApiClient.postMultipart(
            url = "/lzsvr-app-file/file/uploadErrorLog",
            parts = parts,
            callback = { _: Throwable -> false },
        )
        // A missing response gives null, not false, so callers can tell no answer from a rejected
        // upload.
        return response?.isSuccess()
    }

}
