/*
 * HomeModel is a singleton that turns the home module's calls into request maps and sends each one
 * through a Retrofit service that is created lazily. Every method starts from BaseReq().toMap(),
 * copies it into a mutable map, adds its own keys and calls one StreetHomeApi method. Most methods
 * are suspend functions that wait for the answer with awaitResponse or awaitListResponse; two
 * return RxJava Observables instead. Many methods read UserSession.instance (uid, bdsjh,
 * loginInitInfo) at call time, and one reads a value stored in MMKV, so the values sent depend on
 * session state at the moment of the call. Every value is put as a string, so Int arguments are
 * converted before they are added.
 */
package com.rensarix.street_home.api

import android.text.TextUtils
import com.quaravel.lib_bean.bean.NullInfo
import com.quaravel.lib_bean.bean.user.LoginUserInfo
import com.quaravel.libs.common.bean.CommonListResult
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.helper.awaitListResponse
import com.quaravel.libs.common.helper.awaitResponse
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.lib_net.ApiClient
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_common.bean.EquityInfo
import com.rensarix.street_common.bean.MemberCardBean
import com.rensarix.street_common.bean.MemberCardSummaryInfo
import com.rensarix.street_common.bean.RecommendInfo
import com.rensarix.street_common.bean.RecommendStateBean
import com.rensarix.street_common.bean.StoreMemberCardInfo
import com.rensarix.street_common.bean.StreetPosterInfo
import com.rensarix.street_common.bean.YxjlTotalBean
import com.rensarix.street_common.bean.getRecommendBean
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.bean.AlreadyDiscountInfo
import com.rensarix.street_home.bean.CouponCodeInfo
import com.rensarix.street_home.bean.CouponStateInfo
import com.rensarix.street_home.bean.CouponStoreRecommendInfo
import com.rensarix.street_home.bean.FJShopesInfo
import com.rensarix.street_home.bean.FindStoreInfo
import com.rensarix.street_home.bean.IndustryRecommendBean
import com.rensarix.street_home.bean.KtkBean
import com.rensarix.street_home.bean.MemberCardListInfo
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo
import com.rensarix.street_home.bean.MerchantCrmInfo
import com.rensarix.street_home.bean.PayDiscountCardCode
import com.rensarix.street_home.bean.PayDiscountRecordBean
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.bean.StoreDetailBean
import com.rensarix.street_home.bean.StoreImageInfo
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.bean.StoreRecommendClassBean
import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.bean.StreetImageBean
import com.rensarix.street_home.bean.StreetImageLabelBean
import com.rensarix.street_home.bean.StreetStoreBean
import com.rensarix.street_home.bean.UserTypeBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** 首页模块网络数据使用类 */
object HomeModel {

    /**
     * Built on first access and reused by every method afterwards; Kotlin's default lazy is
     * synchronized, so concurrent first calls still create one service, but ApiClient.retrofit
     * must be usable by then.
     */
    private val homeApi: StreetHomeApi by lazy {
        ApiClient.retrofit.create(StreetHomeApi::class.java)
    }

    /*
    * 获取可用卡券
    page=1 当前页数
    max=10 每页最大数量
    * */
    suspend fun queryExpiredTickets(
        sjh: String,
        page: String,
        max: String
    ): CommonListResult<CouponInfo>? {
        // toMutableMap returns a new map, so the keys added here never change the map BaseReq
        // produced; each call starts from fresh base parameters.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("cxsj", sjh)
            put("page", page)
            put("max", max)
        }
        // Null passes straight through: if either the awaited response or its result is null, the
        // caller gets null.
        val response = homeApi.queryExpiredCoupons(request).awaitListResponse()
        return response?.result
    }

    /*
    * 获取密文加密
    *
    * */
    suspend fun queryCouponCode(ffid: String): CouponCodeInfo? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("ffid", ffid)
        }

        // The server returns this code ready to use; nothing here transforms it.
        val response = homeApi.queryEncryptTicketCode(request).awaitResponse()
        return response?.result
    }

    /*
    * 获取卡券状态"00" to "未使用", "01" to "已使用","02" to "已过期"
    * */
    suspend fun queryCouponState(ffid: String): CouponStateInfo? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("ffid", ffid)
        }
        // Passes false to awaitResponse, where most calls in this object use the default argument;
        // keep this if the state is polled quietly.
        val response = homeApi.getCouponState(request).awaitResponse(false)
        return response?.result
    }

    /*
   * 查询门店权益信息
   *
   * */
    suspend fun queryStoreRights(
        dpid: String,
        cxsj: String = "",
        page: String = "1",
        max: String = "10"
    ): EquityInfo? {
        // yhid is read from the session when the call runs, and the defaults let a caller ask for
        // the first page of 10 with an empty cxsj by passing only dpid.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("yhid", UserSession.instance.uid)
            put("dpid", dpid)
            put("cxsj", cxsj)
            put("page", page)
            put("max", max)
        }
        val response = homeApi.queryEquityInfo(request).awaitResponse()
        return response?.result
    }

    suspend fun getYxjlTotal(): CommonResp<YxjlTotalBean>? {
        // Unlike most methods here, this returns the whole CommonResp rather than its result, so
        // the caller handles both the status and the data.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("yhid", UserSession.instance.uid)
            put("sjh",UserSession.instance.bdsjh)
            val mmkv = MmkvUtils.current
            // Only reads the stored "home_stage_last_award" string; nothing in this object writes
            // it.
            val cxsj = mmkv?.decodeString("home_stage_last_award")
            val lastQueryTime = DateUtils.parseTimestamp(cxsj)
            // cxsj is sent only when the stored timestamp falls on today. Otherwise the key is
            // left out entirely, not sent as an empty string. For example, a value saved earlier
            // today is forwarded as is, while one from yesterday causes the request to go out
            // without cxsj.
            if(DateUtils.isToday(lastQueryTime)){
                put("cxsj", cxsj?:"")
            }
        }
        return homeApi.queryYxjlTotal(request).awaitResponse(false)
    }

    /**
     * Sends the same two session values as getRecommendBean; the two differ only in endpoint and
     * result type.
     */
    suspend fun getRecommendInfo(): CommonResp<RecommendInfo>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("sjh", UserSession.instance.bdsjh)
            put("yhid",UserSession.instance.uid)
        }
        return homeApi.queryRecommendInfo(request).awaitResponse(false)
    }
    /**
     * Same body as getRecommendInfo, sent to a different endpoint; both return the full response.
     */
    suspend fun getRecommendBean(): CommonResp<getRecommendBean>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("sjh", UserSession.instance.bdsjh)
            put("yhid",UserSession.instance.uid)
        }
        return homeApi.queryRecommendBean(request).awaitResponse(false)
    }


    /*
    * "获取门店种草信息"
    *dpid=60090(string)门店id
    page=1(integer) 当前页数
    max=10 (integer)每页显示数量
    * */
    suspend fun queryStoreDiscover(
        dpid: String,
        sjh: String,
        page: String,
        max: String
    ): CommonListResult<StreetPosterInfo>? {
        // max and page are passed through as the caller supplies them, with no defaults, unlike
        // queryStoreRights.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
            put("cxsj", sjh)
            put("page", page)
            put("max", max)
        }
        val response = homeApi.queryDiscoverPosters(request).awaitListResponse()
        return response?.result
    }

    /*
    * 点赞门店种草信息  dpid=60090 门店id  tpid=100002(string) 图片id
    * */
    suspend fun setPraise(dpid: String, tpid: String): Int? {
        // yhlx is always "JJ". The method returns only the dzl field of the result, so a missing
        // response or result yields null rather than an error.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
            put("tpid", tpid)
            put("yhlx", "JJ")
        }
        val response = homeApi.setPosterPraise(request).awaitResponse()
        return response?.result?.dzl
    }

    /*
   * 取消点赞门店种草信息  dpid=60090 门店id  tpid=100002(string) 图片id
   * */
    suspend fun cancelPraise(dpid: String, tpid: String): Int? {
        // Same request shape as setPraise, including the fixed yhlx, but sent to the cancel
        // endpoint; it also returns only dzl.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
            put("tpid", tpid)
            put("yhlx", "JJ")
        }
        val response = homeApi.cancelPosterPraise(request).awaitResponse()
        return response?.result?.dzl
    }

    /*
* 银联注册用户 unionid=ab600(string)
* openid=ab600(string) unionid和openid直接传，其中一个 或者传两个，传入规则后台处理
* nc=测试(string) 昵称
* aliuserid=155001 支付宝aliuserid
* dldx=UP 银联|ZFB 支付宝|WX 微信'
* */
    fun login(
        unionid: String, openid: String, nc: String, aliuserid: String, loginType: String
    ): Observable<CommonResp<LoginUserInfo>> {
        // Optional identifiers are added only when non-empty; TextUtils.isEmpty is true for both
        // null and "", so a blank value drops the key instead of sending it empty. dldx is always
        // sent. The map is built when login is called, so later changes to the arguments are not
        // seen.
        val request = BaseReq().toMap().toMutableMap().apply {
            if (!TextUtils.isEmpty(unionid)) put("unionid", unionid)
            if (!TextUtils.isEmpty(openid)) put("openid", openid)
            if (!TextUtils.isEmpty(nc)) put("nc", nc)
            if (!TextUtils.isEmpty(aliuserid)) put("aliuserid", aliuserid)
            put("dldx", loginType)
        }
        // Returned without subscribeOn or observeOn, so the subscriber chooses the threads, unlike
        // getMemberCardPayDetails.
        return homeApi.joinUser(request)
    }


    /*
    * 查询门店详情
    * */
    suspend fun getStoreRightInfo(
        wd: String?, jd: String?, dpid: String, csmc: String?, ztid: String?
    ): StoreDetailBean? {
        // Each nullable field becomes "" so every key is always present; only dpid must be
        // supplied.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("dpid", dpid)
            put("csmc", csmc ?: "")
            put("ztid", ztid ?: "")
        }
        val response = homeApi.queryStoreDetail(request).awaitResponse()
        return response?.result

    }

    /*
    * 获取已代金券SC,储蓄卡aliuserid, 用户yhid信息商户信息
    * */
    suspend fun getMerchantCrmByType(
        lx: String,
        sxtj: String?,
        wd: String?,
        jd: String?,
        csmc: String?,
        cxsj: String,
        page: Int,
        isShowDialog: Boolean = true
    ): CommonResp<MerchantCrmInfo>? {
        // page is converted from Int and max is fixed at 10. isShowDialog is forwarded unchanged
        // to awaitResponse and defaults to true.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("sxtj", sxtj ?: "")
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("csmc", csmc ?: "")
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "10")
            put("lx", lx)
        }
        return homeApi.queryMerchantCrmSummary(request).awaitResponse(isShowDialog)
    }

    /*
* 获取已代金券总张数用户yhid信息商户信息
* */
    suspend fun getMerchantCrmByUser(
        sxtj: String?,
        wd: String?,
        jd: String?,
        csmc: String?,
        cxsj: String,
        page: Int,
        isShowDialog: Boolean = true
    ): CommonResp<MerchantCrmInfo>? {
        // Sends the session uid under the key uid, not yhid as queryStoreRights and getYxjlTotal
        // do, and sends no lx; otherwise it matches getMerchantCrmByType.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("uid", UserSession.instance.uid)
            put("sxtj", sxtj ?: "")
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("csmc", csmc ?: "")
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "10")
        }
        return homeApi.queryMerchantCrm(request).awaitResponse(isShowDialog)

    }

    /*
* 查询用户附近店铺信息(获取周边门店数)
* */
    suspend fun queryFjShopes(
        wd: String?,
        jd: String?,
        cxsj: String,
        page: Int,
        isShowDialog: Boolean = true
    ): CommonResp<FJShopesInfo>? {
        // Pages of 20 here, not the 10 used by the merchant queries above.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "20")
        }
        return homeApi.queryNearbyShops(request).awaitResponse(isShowDialog)

    }

    /*
* 查询用户已减免金额信息
* */
    suspend fun queryAlreadyDiscount(
        cxsj: String, page: Int, isShowDialog: Boolean = true
    ): CommonResp<AlreadyDiscountInfo>? {
        // Identifies the user by the session's bdsjh rather than uid; pages of 20.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("sjh", UserSession.instance.bdsjh)
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "20")
        }
        return homeApi.queryAlreadyDiscount(request).awaitResponse(isShowDialog)
    }

    /*
* 查询附近商户/类型获取分类查询商户
* */
    suspend fun queryFindStore(
        cxlx: String,
        flid: String,
        wd: String?,
        jd: String?,
        shi: String?,
        cxsj: String,
        page: String,
        type: Int,
        dpid: String?,
        isShowDialog: Boolean
    ): FindStoreInfo? {
        // These keys are shared by both endpoints below; only the nearby branch adds dpid.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("cxlx", cxlx)
            put("flid", flid)
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("shi", shi ?: "")
            put("cxsj", cxsj)
            put("page", page)
            put("max", "10")
        }
        //查询商户列表
        if (type == 2) {
            // request is the MutableMap built by apply above, so adding a key after the block
            // still changes what is sent.
            request.put("dpid", dpid ?: "")
            val response = homeApi.queryFindStoreNearby(request).awaitResponse(isShowDialog)
            return response?.result
        } else {
            val response = homeApi.queryFindStore(request).awaitResponse(isShowDialog)
            return response?.result
        }
    }

    /*
   * 查询附近商户支持会员卡数量及消费总额
   * */
    suspend fun getMemberCardSummary(): MemberCardSummaryInfo? {
        // Sends only the base parameters.
        val request = BaseReq().toMap().toMutableMap()
        val response = homeApi.queryMemberCardSummary(request).awaitResponse()
        return response?.result
    }

    /*
* 查询门店支持会员卡列表和消费总额
* */
    suspend fun getMemberCardList(dpid: String): StoreMemberCardInfo? {
        // The current session uid is sent under gkuid; awaitResponse gets false here as well.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
            put("gkuid", UserSession.instance.uid)
        }
        val response = homeApi.queryStoreMemberCard(request).awaitResponse(false)
        return response?.result
    }

    /*
  * 查询用户会员卡消费记录
  * */
    suspend fun getMemberCardConsumeList(
        hykdm: String, dpid: String, cxsj: String, page: Int
    ): CommonListResult<MemberCardListInfo>? {
        // Same parameters as getMemberCardRechargeList; only the endpoint differs, so changes to
        // paging should be made in both.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("hykdm", hykdm)
            put("dpid", dpid)
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "10")
        }
        val response = homeApi.queryMemberCards(request).awaitListResponse()
        return response?.result

    }

    /*
    * 查询用户会员卡充值记录
    * */
    suspend fun getMemberCardRechargeList(
        hykdm: String, dpid: String, cxsj: String, page: Int
    ): CommonListResult<MemberCardListInfo>? {
        // Mirrors getMemberCardConsumeList with the history endpoint and pages of 10.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("hykdm", hykdm)
            put("dpid", dpid)
            put("cxsj", cxsj)
            put("page", page.toString())
            put("max", "10")
        }
        val response = homeApi.queryMemberCardHistory(request).awaitListResponse()
        return response?.result
    }

    /*
* 查询会员卡支付详情
*
* */
    fun getMemberCardPayDetails(dpid: String): Observable<CommonResp<MemberCardPayDetailsInfo>> {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
        }
        // The network work is subscribed on the io scheduler and results are delivered on the
        // Android main thread, so subscribers may touch views directly.
        return homeApi.queryMemberCardPayDetails(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /*
* "获取门店推荐信息 cxsj  flid shaidian  /yjzsc=以图找图 不走该接口
* */
    suspend fun getRecommendStoreList(
        flid: String,
        wd: String,
        jd: String,
        csmc: String,
        cxsj: String,
        page: String
    ): CommonListResult<StoreRecommendBean>? {
        // Every argument is non-null and is put as is; pages of 20.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("flid", flid)
            put("wd", wd)
            put("jd", jd)
            put("csmc", csmc)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        val response = homeApi.queryStoreRecommendList(request).awaitListResponse()
        return response?.result
    }

    /*
* 查询门店推荐分类
* */
    suspend fun getStoreRecommendClass(): CommonListResult<StoreRecommendClassBean>? {
        // No keys are added, so the BaseReq map is passed directly without a mutable copy.
        val request = BaseReq().toMap()
        val response = homeApi.queryStoreRecommendClasses(request).awaitListResponse()
        return response?.result
    }

    /* *
* shaidian（晒一晒）flid（ yjzsc（以图找图） 火钱（附近） wallet_card（免密支付）
* 获取晒一晒推荐信息/以图找图推荐信息
* page=1 页码
* max=20 每页数据个数
* pxfs=DESC (string) //排序方式 NORMAL 智能排序 DESC 重量排序 ASC 金额排序
jd=136.465345 用户标记经度
wd=44.566653 用户标记纬度
csmc=test  搜索
cxsj=yyyyMMddHHmmss  cxsj     cxsj=”“ 时，无更多交易
* */
    suspend fun getWalletRecommendList(
        flid: String,
        pxfs: String,
        wd: String,
        jd: String,
        csmc: String?,
        cxsj: String,
        page: String
    ): CommonListResult<StoreRecommendBean>? {
        // Only csmc may be null and it is sent as ""; pxfs is passed through unchecked.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("flid", flid)
            put("pxfs", pxfs)
            put("wd", wd)
            put("jd", jd)
            put("csmc", csmc ?: "")
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        val response = homeApi.queryStoreRecommendByClass(request).awaitListResponse()
        return response?.result
    }

    /*
* 获取门店图片信息
* dpid
* */
    suspend fun getStoreImageList(dpid: String): StoreImageInfo? {
        // Returns the result alone, or null when there is no response.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
        }
        val response = homeApi.queryStoreImages(request).awaitResponse()
        return response?.result
    }

    /*
* 获取附近行业推荐
* 用户wd=44.465365(string) 用户标记纬度
* 用户jd=136.465365(string) 用户标记经度
* */
    suspend fun getRecommendIndustry(wd: String, jd: String): List<IndustryRecommendBean>? {
        // distance comes from the session's loginInitInfo.tjfw and is "" if either one is null.
        // The method returns only dataList, so any paging fields in the list result are dropped.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("wd", wd)
            put("jd", jd)
            val tjfw = UserSession.instance.loginInitInfo?.tjfw
            put("distance", tjfw ?: "")
        }
        val response = homeApi.queryIndustryRecommendList(request).awaitListResponse()
        return response?.result?.dataList
    }

    /*
* 查询券码对应的商户推荐
* */
    suspend fun getCouponStoreRecommend(
        wd: String?,
        jd: String?,
        syrflId: String,
        cxsj: String,
        page: String
    ): CommonResp<CouponStoreRecommendInfo>? {
        // Null coordinates are sent as "", and distance follows the same session rule as
        // getRecommendIndustry.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("wd", wd ?: "")
            put("jd", jd ?: "")
            put("syrflId", syrflId)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
            put("distance", UserSession.instance.loginInitInfo?.tjfw ?: "") //推荐范围
        }
        return homeApi.queryCouponStoreRecommend(request).awaitResponse()
    }

    /*
    * 查询地址内街道信息
    * */
    suspend fun getStreetList(
        cxlx: String,
        location: CommonLocation?,
        cxsj: String,
        page: String
    ): CommonListResult<StreetBean>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("cxlx", cxlx)
            // jd takes the longitude and wd the latitude, so keep this mapping if either side
            // changes. A null location sends empty strings for jd, wd and csmc, so all three keys
            // are always present.
            put("jd", "${location?.longitude ?: ""}")
            put("wd", "${location?.latitude ?: ""}")
            put("csmc", location?.city ?: "")
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        val response = homeApi.queryStreetList(request).awaitListResponse()
        return response?.result
    }

    /*
  * 查询街道具体信息
  * */
    suspend fun getStreetDetail(dpid: String, lzjid: String): StreetBean? {
        // Both identifiers are required and non-null; the result alone is returned.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("dpid", dpid)
            put("lzjid", lzjid)
        }
        val response = homeApi.queryStreetDetail(request).awaitResponse()
        return response?.result
    }

    /*
    * 提交照片申请信息
    * */
    suspend fun submitStreetPoster(
        lzjId: String, zpIds: String, ms: String
    ): CommonResp<NullInfo>? {
        // The keys are spelled lzjId and zpIds, which differs from the lzjid used by the other
        // street calls, so keep the spelling as written. zpIds is sent as one string.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("lzjId", lzjId)
            put("zpIds", zpIds)
            put("ms", ms)
        }
        return homeApi.submitStreetRequest(request).awaitResponse()
    }

    /*
      * 查询街道推荐商城
      * */
    suspend fun getStreetRecommendStores(lzjid: String): List<ShoppingStoreBean>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("lzjid", lzjid)
        }
        // Passes false to awaitListResponse and returns only dataList, so the caller gets a plain
        // list or null.
        val response = homeApi.queryShoppingStoreList(request).awaitListResponse(false)
        return response?.result?.dataList
    }

    /*
    *街道门店查询
    * */
    suspend fun getStreetStores(
        lzjid: String,
        filter: String,
        location: CommonLocation?,
        cxsj: String,
        page: String,
        max: Int = 20
    ): CommonListResult<StreetStoreBean>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("lzjid", lzjid)
            // filter sets exactly one of two keys. A value longer than one character, such as
            // "12", goes under syrflid; a single character such as "A", or an empty string, goes
            // under cxlx.
            if (filter.length > 1) {
                put("syrflid", filter) //营业执照筛选条件
            } else {
                put("cxlx", filter)
            }

            // Same location mapping as getStreetList: longitude goes to jd, latitude to wd and city
            // to csmc, with empty strings when location is null.
            put("jd", "${location?.longitude ?: ""}")
            put("wd", "${location?.latitude ?: ""}")
            put("csmc", location?.city ?: "")
            put("cxsj", cxsj)
            put("page", page)
            // max defaults to 20 and is sent through a string template, so any Int the caller
            // gives is sent unchanged.
            put("max", "$max")
        }
        val response = homeApi.queryStreetStoreList(request).awaitListResponse()
        return response?.result
    }

    /*
    * 街道图片查询
    * */
    suspend fun getStreetImages(
        lzjid: String,
        xcid: String,
        tpbq: String,
        cxsj: String,
        page: String
    ): CommonListResult<StreetImageBean>? {
        // All five arguments are required; xcid and tpbq are passed through without checks, with
        // pages of 20.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("lzjid", lzjid)
            put("xcid", xcid)
            put("tpbq", tpbq)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "20")
        }
        val response = homeApi.queryStreetImageList(request).awaitListResponse()
        return response?.result
    }

    /*
    * 街道图片标签查询
    * */
    suspend fun getStreetImageLabel(lzjid: String): List<StreetImageLabelBean>? {
        // Returns dataList only, the same as the other plain-list helpers in this object.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("lzjid", lzjid)
        }
        val response = homeApi.queryStreetImageLabels(request).awaitListResponse()
        return response?.result?.dataList
    }

    /*
  *查询用户钱包会员卡列表接口
  * */
    suspend fun getHomeMemberCardList(
        wd: String, jd: String, page: Int, cxsj: String
    ): CommonListResult<MemberCardBean>? {
        // Pages of 10, with page converted from Int.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("wd", wd)
            put("jd", jd)
            put("page", page.toString())
            put("max", "10")
            put("cxsj", cxsj)
        }
        val response = homeApi.queryMemberCardList(request).awaitListResponse()
        return response?.result
    }

    /*
    * 查询用户类型
    * */
    suspend fun getUserType(ztid: String, dpid: String): CommonResp<UserTypeBean>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            put("ztid", ztid)
            put("dpid", dpid)
        }
        // Returns the whole response, not the result, so the caller can inspect the status.
        val response = homeApi.queryUserType(request).awaitResponse()
        return response
    }

    /*
* 查询智能推荐开关状态
* */
    suspend fun queryRecommendState(): RecommendStateBean? {
        // The safe call returns null when the awaited response is null; otherwise it returns
        // result, which may itself be null.
        val request = BaseReq().toMap()
        return homeApi.queryRecommendState(request).awaitResponse()?.result
    }

    /*
* 更新智能推荐开关状态
* tjfw(number)1	推荐范围
Y	开启
tjjg(string)Y	推荐方式
* */
    suspend fun setRecommendSwitch(st: Boolean, tjfw: String = "0"): CommonResp<NullInfo>? {
        // kg is "Y" when st is true and "N" otherwise. tjjg is copied from the session or sent as
        // "", and tjfw defaults to "0" when not given.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("tjfw", tjfw)
            put("tjjg", UserSession.instance.loginInitInfo?.tjjg ?: "")
            put("kg", if (st) "Y" else "N")
        }
        return homeApi.updateRecommendState(request).awaitResponse()
    }

    /*
    * 生成缴费码
    * */
    suspend fun getPayDiscountCardCode(kcp: String): CommonResp<PayDiscountCardCode>? {
        val request = BaseReq().toMap().toMutableMap().apply {
            // Returns the full response so the caller can read the status together with the code.
            put("kcp", kcp)
        }
        return homeApi.queryPayDiscountCardCode(request).awaitResponse()
    }

    /*
    * 查询优惠卡临时缴费记录
    * */
    suspend fun getCardPayRecord(
        hykdm: String, dpid: String, cxsj: String, page: String
    ): CommonListResult<PayDiscountRecordBean>? {
        // page arrives as a String here, unlike the member card record calls that take an Int;
        // pages of 10.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("hykdm", hykdm)
            put("dpid", dpid)
            put("cxsj", cxsj)
            put("page", page)
            put("max", "10")
        }
        val response = homeApi.queryPayDiscountRecords(request).awaitListResponse()
        return response?.result

    }

    /**
     * 获取铸联街GLXCKZLJ列表
     */
    suspend fun getZhuLjjList(): CommonListResult<KtkBean>? {
        // Sends only the base parameters and returns the list result, or null.
        val request = BaseReq().toMap().toMutableMap()
        val response = homeApi.queryKtkList(request).awaitListResponse()
        return response?.result

    }

    /**
     * 历史铸联街列表
     */
    suspend fun getHistoryLjjList(
        cxsj: String,
        page: String,
        max: String
     ): CommonListResult<CouponInfo>? {
        // The session uid is sent under uid, and page size is left to the caller through max.
        val request = BaseReq().toMap().toMutableMap().apply {
            put("uid", UserSession.instance.uid)
            put("cxsj", cxsj)
            put("page", page)
            put("max", max)
        }
        val response = homeApi.queryCouponList(request).awaitListResponse()
        return response?.result

    }

}
