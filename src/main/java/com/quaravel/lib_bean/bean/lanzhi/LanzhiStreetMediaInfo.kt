/*
 * Holds one media entry's file path, type and string-form metadata. Its mediaType also serves as
 * the list item type, so a multi-type list adapter can pick a layout for each entry.
 */
package com.quaravel.lib_bean.bean.lanzhi

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * 填写媒体信息
 */
data class LanzhiStreetMediaInfo(
    var filePath: String,//文件所在路径
    var mediaType: Int,//类型
    var lzjId: String,  //编号
    var compressFile: String,//压缩文件
    var wide: String,//宽
    var height: String,//高
    var size: String,//文件大小
    var duration: String //时长
) : MultiItemEntity, Serializable {
    /**
     * The adapter reads this value to choose the view for each entry, matching it against
     * ADD_TYPE, VOICE_TYPE or IMAGE_TYPE below.
     */
    override val itemType: Int
        get() = mediaType

    /**
     * Shortcut for a file known only by path and type: the id, compressed path, width, height,
     * size and duration all start as empty strings.
     */
    constructor(filePath: String, mediaType: Int) : this(
        filePath,
        mediaType,
        "",
        "",
        "",
        "",
        "",
        ""
    )

    init {
        this.filePath = filePath
        this.mediaType = mediaType
    }

    companion object {
        private const val serialVersionUID = -65L
        //添加类型
        const val ADD_TYPE = 1

        //语音类型
        const val VOICE_TYPE = 2

        //图片
        const val IMAGE_TYPE = 4
    }
}
