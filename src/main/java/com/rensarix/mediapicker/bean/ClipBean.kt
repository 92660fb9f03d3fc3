package com.rensarix.mediapicker.bean

/**
 * 裁剪项：PickerConfig.clips 的元素类型（选图后待裁剪的一项）
 */
class ClipBean
