/*
 * The live list is returned directly, so any index is valid only while the list is unchanged.
 */
package com.rensarix.mediapicker.utils

import com.rensarix.mediapicker.entity.MediaEntity

/**
 * 当前可浏览的媒体列表（拍摄的照片插在首位），预览页从这里读取
 */
object MediaRepository {
    private val mediaList = mutableListOf<MediaEntity>()

    fun getMediaList(): MutableList<MediaEntity> = mediaList
}
