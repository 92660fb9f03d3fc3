/*
 * Holds one store entry of a local listing as a mutable, serializable bean, with a get/set pair
 * for each field. The show* methods turn these raw strings into display decisions: mtzurl drives
 * pinning, couponList and qyhburl drive the coupon guide, yhzje drives the coupon and discount
 * rows, and cardInfoList with kzsx, zdfq and yhhybs drives the member-card list or guide. kzsx is
 * compared with MemberCardBean's card-type codes. Every check reads the fields fresh, so the
 * setters may be called in any order.
 */
package com.rensarix.street_common.bean

import com.quaravel.libs.common.helper.NumberParser
import java.io.Serializable

/**
 * Serializing a filled instance also needs the CouponInfo and StoreMemberCardInfo objects it holds
 * to be serializable.
 */
class HomeLocalLanzhiStoreInfo: Serializable {
    private var isSelected = false //是否被选中，用于单选

    //店铺ID
    private var dpid: String? = null

    private var dptx: String? = null

    //店名
    private var dpmc: String? = null

    //优惠券信息
    private var couponList: List<CouponInfo>? = null

    //去领取劵默认跳转网页
    private var qyhburl: String? = null

    //卡信息列表
    private var cardInfoList: StoreMemberCardInfo? = null

    private var jl: String? = null

    /**
     * Its expected codes are the SFBS_* constants below; no method here reads it.
     */
    private var sfbs:String? = null

    //最高折扣
    private var zgzk:String? = null

    private var zsje:String? = null

    //会员标识
    private var yhhybs:String? = null

    //是否是会员
    private var hykbs:String? = null

    //优惠标识
    private var yhbs:String? = null

    //位置描述
    private var wzms: String? = null

    /**
     * A non-empty value makes showContent return true.
     */
    private var jynr:String? = null

    //店铺信息图
    private var dpxcturl:String?= null

    /**
     * Only the value "1" counts in showVipGuide, and only together with yhhybs equal to "N".
     */
    private var zdfq:String? = null

    /**
     * A non-empty value makes showTop return true.
     */
    private var mtzurl: String? = null

    //控制属性
    private var kzsx: String? = null

    //优惠券金额
    private var yhzje: String? = null

    var zgczje:String? = null
        private set

    fun isSelected(): Boolean {
        return isSelected
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    fun getDpid(): String? {
        return dpid
    }

    fun setDpid(dpid: String?) {
        this.dpid = dpid
    }

    fun getDptx(): String? {
        return dptx
    }

    fun setDptx(dptx: String?) {
        this.dptx = dptx
    }

    fun getDpmc(): String? {
        return dpmc
    }

    fun setDpmc(dpmc: String?) {
        this.dpmc = dpmc
    }

    fun getCouponList(): List<CouponInfo>? {
        return couponList
    }

    fun setCouponList(couponList: List<CouponInfo>?) {
        this.couponList = couponList
    }

    fun getQyhburl():String? {
        return qyhburl
    }
    fun setQyhburl(qyhburl: String?) {
        this.qyhburl = qyhburl
    }

    fun getCardInfoList(): StoreMemberCardInfo? {
        return cardInfoList
    }

    fun setCardInfoList(cardInfoList: StoreMemberCardInfo?) {
        this.cardInfoList = cardInfoList
    }

    fun getJl():String? {
        return jl
    }

    fun setJl(th: String?) {
        jl = th
    }

    fun getSfbs():String? {
        return sfbs
    }

    fun setSfbs(sfbs: String?) {
        this.sfbs = sfbs
    }

    fun getZgzk():String? {
        return zgzk
    }

    fun setZgzk(zgzk: String?) {
        this.zgzk = zgzk
    }

    fun getZsje():String? {
        return zsje
    }

    fun setZsje(zsje: String?) {
        this.zsje = zsje
    }

    fun getYhhybs():String? {
        return yhhybs
    }

    fun setYhhybs(yhhybs: String?) {
        this.yhhybs = yhhybs
    }

    fun getHykbs():String? {
        return hykbs
    }

    fun setHykbs(hykbs: String?) {
        this.hykbs = hykbs
    }

    fun getYhbs():String? {
        return yhbs
    }

    fun setYhbs(yhbs: String?) {
        this.yhbs = yhbs
    }

    fun getWzms():String? {
        return wzms
    }

    fun setWzms(wzms: String?) {
        this.wzms = wzms
    }

    fun getJynr():String? {
        return jynr
    }

    fun setJynr(jynr: String?) {
        this.jynr = jynr
    }

    fun getDpxcturl():String? {
        return dpxcturl
    }

    fun setDpxcturl(dpxcturl: String?) {
        this.dpxcturl = dpxcturl
    }

    fun getZdfq():String? {
        return zdfq
    }

    fun setZdfq(zdfq: String?) {
        this.zdfq = zdfq
    }

    fun getMtzurl():String? {
        return mtzurl
    }

    fun setMtzurl(mtzurl: String?) {
        this.mtzurl = mtzurl
    }

    fun getKzsx():String? {
        return kzsx
    }

    fun setKzsx(kzsx: String?) {
        this.kzsx = kzsx
    }

    fun getYhzje():String? {
        return yhzje
    }

    fun setYhzje(yhzje: String?) {
        this.yhzje = yhzje
    }

    /**
     * 置顶
     */
    fun showTop(): Boolean {
        return !mtzurl.isNullOrEmpty()
    }

    /**
     * 优惠券领取引导
     */
    fun showCouponGuide(): Boolean {
        // True only when there are no coupons (null or empty list) but a fallback URL exists, so
        // the guide never shows beside a real coupon list.
        return couponList.isNullOrEmpty() && !qyhburl.isNullOrEmpty()
    }

    /**
     * 优惠券列表
     */
    fun showCouponList(): Boolean {
        // Leaves a null or malformed yhzje entirely to NumberParser.parseDouble, unlike
        // showUsableDiscount, which screens out empty values and catches exceptions first.
        return NumberParser.parseDouble(yhzje) > 0
    }

    /**
     * 会员卡列表
     */
    fun showVipCardList(): Boolean {
        // A null cardInfoList and a null or empty dataList both count as no cards.
        return !cardInfoList?.dataList.isNullOrEmpty()
    }

    /**
     * 会员卡引导显示
     */
    fun showVipGuide(): Boolean {
        val isDiscount = kzsx == MemberCardBean.CARD_DISCOUNT
        // The guide shows for CARD_DISCOUNT ("8") or CARD_MAN_ZENG ("2"), or when zdfq is "1" and
        // yhhybs is "N", but only while no cards are loaded. For example, kzsx "8" with
        // cardInfoList null gives true, and kzsx "3" with zdfq "0" gives false.
        if ((isDiscount || kzsx == MemberCardBean.CARD_MAN_ZENG || (zdfq == "1" && yhhybs == "N")) && cardInfoList?.dataList.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * 获取优惠券概要描述
     */
    fun getCouponTip(): String {
        // The count comes from couponList and the total from yhzje as raw text, with no parsing or
        // check between the two.
        return "当前可用优惠券${couponList?.size}张，总计${yhzje}元"
    }

    /**
     * 是否显示打折优惠
     */
    fun showUsableDiscount(): Boolean {
        // Null or empty returns false before parsing, and any exception from parsing also gives
        // false, so the discount shows only for a positive parsed amount.
        if (yhzje.isNullOrEmpty()) {
            return false
        }
        return try {
            NumberParser.parseDouble(yhzje) > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 是否显示内容
     */
    fun showContent(): Boolean {
        return !jynr.isNullOrEmpty()
    }

    /**
     * 是否地址描述
     */
    fun showAddress(): Boolean {
        return !wzms.isNullOrEmpty()
    }

    /**
     * 是否是打折请求
     */
    fun isDiscount():Boolean {
        return kzsx == MemberCardBean.CARD_DISCOUNT
    }



    companion object {
        /**
         * Fixed here so serialized instances stay readable as long as the class shape stays
         * compatible.
         */
        private const val serialVersionUID = 5578853523549238041L

        const val SFBS_HY = "1"
        const val SFBS_XD = "2"
        const val SFBS_CQ = "3"
    }
}
