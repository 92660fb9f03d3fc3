package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 通知消息bean
 */
data class NotificationDialogBean(
    val tcmbId: String?,//通知消息id
    val bt: String?,//标题
    val nr: String?,//内容
    val jhms: String?,//跳转模式 跳转模式：APP首页、跳转App内部功能页、跳转外部网页、不跳转
    val lj: String?,//连接地址
    val fjan: NotificationDialogBean?,//按钮文字
    var mblj: String? //跳转到小程序时的链接
) : Serializable {
    companion object {
        /**
         * Fixed version id so serialized copies still load after compatible field changes;
         * changing it breaks reading old data.
         */
        private const val serialVersionUID = -19690L
    }
}
