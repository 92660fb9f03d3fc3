package com.rensarix.mediapicker.entity

import android.net.Uri
import java.io.Serializable

/**
 * 选中的媒体文件
 */
data class MediaEntity(
    val path: String,
    val compressPath: String,
    @Transient val uri: Uri?,
    val duration: Int,
    val mime: String
) : Serializable
