package com.rensarix.analysis.upload

import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.common_network.ApiClient
import com.rensarix.common_network.CommonResp
import java.io.File

object ErrorLogUploader {

    // Returns null when no part provider is set, no parts are built or no response arrives
    suspend fun uploadErrorLog(file: File): Boolean? {
        val provider = AnalysisInitializer.provider() ?: return null
        val parts = provider.parts(file) ?: return null

        val response: CommonResp? = ApiClient.postMultipart(
            url = "/lzsvr-app-file/file/uploadErrorLog",
            parts = parts,
            callback = { _: Throwable -> false },
        )
        // A missing response gives null, not false, so callers can tell no answer from a rejected
        // upload.
        return response?.isSuccess()
    }

}
