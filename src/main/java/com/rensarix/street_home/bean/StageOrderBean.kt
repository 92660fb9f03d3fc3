/*
 * Serializable meal-order record whose fields arrive as code strings; its helpers turn the result
 * code ddjg and open mode ktms into a display label and a validity flag. stateText and isValid
 * accept the same four ddjg codes, so any other code, or null, gives an empty label and false.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 点餐记录
 */
data class StageOrderBean(
    val txUrl: String?,     // 店铺图片名称
    val dpmc: String?,      // 店铺名称
    val qch: String?,       // 取餐号
    val ycfs: String?,      // 用餐方式
    val zth: String?,       // 自提号
    val cpsl: String?,      // 菜品数量
    val ycsj: String?,      // 用餐管理
    val ddjg: String?,      // 订单结果：00：开台成功、01：餐台操作失败、02：支付失败、 03：取消支付、04：待支付、05:其他错误
    val ktls: String?,      // 开台流水号
    val spptyhid: String?,  // 商品平台用户ID
    val ckdm: String?,      // 窗口代码
    val sjid: String?,      // 商家ID
    val zffs: String?,      // 支付方式
    val ktms: String?       // 开台模式：R：堂食、C：取餐、K:开餐台
) : Serializable {
    fun isOutward(): Boolean {
        return ycfs == "CW"
    }

    /**
     * For code 00, mode K shows 已完成 and other modes show the pickup number: qch "A12" gives
     * 取餐号：A12, and a null qch shows 取餐号： with nothing after it.
     */
    val stateText: String get() {
        var result = ""
        when (ddjg) {
            "00" -> {
                result = if (ktms == "K") {
                    "已完成"
                } else {
                    "取餐号：${qch.orEmpty()}"
                }
            }
            "02", "04" -> result = "待支付"
            "03" -> {
                result = "已取消"
            }
        }
        return result
    }

    fun isValid(): Boolean {
        return ddjg == "00" || ddjg == "02" || ddjg == "03" || ddjg == "04"
    }

    companion object {
        private const val serialVersionUID: Long = -97
    }
}
