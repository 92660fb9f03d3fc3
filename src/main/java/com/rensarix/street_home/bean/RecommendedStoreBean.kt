/*
 * Describes a recommended store as a HomeEvent with item type 3, and derives its label flags from
 * single characters of the yxms flag string. Each flag check catches exceptions and returns false,
 * so a null or too-short yxms hides that label instead of crashing.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

class RecommendedStoreBean(
        val dpid: String?,
        val dpmc: String?,
        val dptx: String?,
        val jl: String?,
        val syrflmc: String?,
        val jybs: String?,
        val yxms: String?,
        val zgyh: String?,
        val jyz: String?,
        val hgrs: String?,
        val xfphbs: String?,
        val hbmylbs: String?,
        val jynrjs: String?,
        var jd: String?,
        var wd: String?
) : HomeEvent(), Serializable {
    override val itemType: Int get() = 3

    /**
     * 是否显示钉钉、Q、VIP标签
     */
    fun isShowDd(): Boolean {
        return try {
            // Reads the characters at indices 1 and 2; for yxms "0110" the substring is "11", so
            // this returns true.
            val substring = yxms?.substring(1, 3)
            substring?.startsWith("11") == true
        } catch (e: Exception) {
            false
        }
    }

    fun isShowQ(): Boolean {
        return try {
            val substring = yxms?.substring(3, 4)
            substring?.startsWith("1") == true

        } catch (e: Exception) {
            false
        }
    }

    fun isShowVip(): Boolean {
        return try {
            // The length check keeps substring in range, while a null yxms throws on the !! and is
            // caught as false.
            val substring = if (yxms!!.length >= 5) {
                yxms.substring(4, 5)
            } else {
                ""
            }
            substring == "1"
        } catch (e: Exception) {
            false
        }
    }

    fun isShowTrade(): Boolean {
        return try {
            val substring = if (yxms!!.length >= 6) {
                yxms.substring(5, 6)
            } else {
                ""
            }
            substring == "1"
        } catch (e: Exception) {
            false
        }
    }

    fun isShowLabel(): Boolean {
        return isShowDd() || isShowQ() || isShowVip() || isShowTrade()
    }
}
