/*
 * Serializable bean carrying the single non-null fjid string returned by an upload.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 * 文件上传返回
 */
data class FileUploadInfo(
    var fjid: String
) : Serializable{
    companion object {
        private const val serialVersionUID = -2249137155894026881L
    }
}
