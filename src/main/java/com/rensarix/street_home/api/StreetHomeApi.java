/*
 * Declares the Retrofit endpoints that the street-home code calls: streets, stores and merchants,
 * coupons, member cards, recommendations and poster likes. Every method takes a string map as its
 * whole request. POST methods send that map as form fields, and the two GET methods send it as
 * query parameters. Each method returns a Call or an RxJava Observable whose body the Retrofit
 * instance's converter turns into the bean named inside CommonResp or CommonListResp. Nothing is
 * sent until a Call is executed or enqueued, or an Observable is subscribed to, which also needs
 * an RxJava call adapter on that Retrofit instance.
 */
package com.rensarix.street_home.api;

import com.quaravel.lib_bean.bean.NullInfo;
import com.quaravel.lib_bean.bean.user.LoginUserInfo;
import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.bean.CommonResp;
import com.rensarix.street_common.bean.CouponInfo;
import com.rensarix.street_common.bean.EquityInfo;
import com.rensarix.street_common.bean.MemberCardBean;
import com.rensarix.street_common.bean.MemberCardSummaryInfo;
import com.rensarix.street_common.bean.RecommendInfo;
import com.rensarix.street_common.bean.RecommendStateBean;
import com.rensarix.street_common.bean.StoreMemberCardInfo;
import com.rensarix.street_common.bean.StreetPosterInfo;
import com.rensarix.street_common.bean.YxjlTotalBean;
import com.rensarix.street_common.bean.getRecommendBean;
import com.rensarix.street_home.bean.AlreadyDiscountInfo;
import com.rensarix.street_home.bean.CouponCodeInfo;
import com.rensarix.street_home.bean.CouponStateInfo;
import com.rensarix.street_home.bean.CouponStoreRecommendInfo;
import com.rensarix.street_home.bean.FJShopesInfo;
import com.rensarix.street_home.bean.FindStoreInfo;
import com.rensarix.street_home.bean.IndustryRecommendBean;
import com.rensarix.street_home.bean.KtkBean;
import com.rensarix.street_home.bean.MemberCardListInfo;
import com.rensarix.street_home.bean.MemberCardPayDetailsInfo;
import com.rensarix.street_home.bean.MerchantCrmInfo;
import com.rensarix.street_home.bean.PayDiscountCardCode;
import com.rensarix.street_home.bean.PayDiscountRecordBean;
import com.rensarix.street_home.bean.PosterPraiseInfo;
import com.rensarix.street_home.bean.ShoppingStoreBean;
import com.rensarix.street_home.bean.StoreDetailBean;
import com.rensarix.street_home.bean.StoreImageInfo;
import com.rensarix.street_home.bean.StoreRecommendBean;
import com.rensarix.street_home.bean.StoreRecommendClassBean;
import com.rensarix.street_home.bean.StreetBean;
import com.rensarix.street_home.bean.StreetImageBean;
import com.rensarix.street_home.bean.StreetImageLabelBean;
import com.rensarix.street_home.bean.StreetStoreBean;
import com.rensarix.street_home.bean.UserTypeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.Call;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. A null key or value in a params map makes Retrofit throw
 * while building the request, so callers must leave such entries out rather than store null.
 */
public interface StreetHomeApi {
    /**
     * 推荐行业查询
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0210220819000002")
    @FormUrlEncoded
    Call<CommonListResp<IndustryRecommendBean>> queryIndustryRecommendList(@FieldMap Map<String, String> params);

    /**
     * 推荐商铺查询
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0210220819000003")
    @FormUrlEncoded
    Call<CommonResp<CouponStoreRecommendInfo>> queryCouponStoreRecommend(@FieldMap Map<String, String> params);

    /**
     * 查询街道列表
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623220913000001")
    @FormUrlEncoded
    Call<CommonListResp<StreetBean>> queryStreetList(@FieldMap Map<String, String> params);

    /**
     * 街道详情
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623230212000012")
    @FormUrlEncoded
    Call<CommonResp<StreetBean>> queryStreetDetail(@FieldMap Map<String, String> params);

    /**
     * 提交需求
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623230307000001")
    @FormUrlEncoded
    Call<CommonResp<NullInfo>> submitStreetRequest(@FieldMap Map<String, String> params);

    /**
     * 街道商铺列表
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623230212000005")
    @FormUrlEncoded
    Call<CommonListResp<ShoppingStoreBean>> queryShoppingStoreList(@FieldMap Map<String, String> params);

    /**
     * 街道商家列表
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623220913000002")
    @FormUrlEncoded
    Call<CommonListResp<StreetStoreBean>> queryStreetStoreList(@FieldMap Map<String, String> params);

    /**
     * 街道图片
     *
     * @param params Map
     * @return call
     */
    @POST("/msvr-lz/0623220913000003")
    @FormUrlEncoded
    Call<CommonListResp<StreetImageBean>> queryStreetImageList(@FieldMap Map<String, String> params);

    @POST("/msvr-lz/0623221101000001")
    @FormUrlEncoded
    Call<CommonListResp<StreetImageLabelBean>> queryStreetImageLabels(@FieldMap Map<String, String> params);

    /***
     * 查询会员卡列表
     */
    @POST("/msvr-lz/0605230413000001")
    @FormUrlEncoded
    Call<CommonListResp<MemberCardBean>> queryMemberCardList(@FieldMap Map<String, String> params);

    /***
     * 查询用户身份
     */
    @POST("/msvr-lz/0201230512000001")
    @FormUrlEncoded
    Call<CommonResp<UserTypeBean>> queryUserType(@FieldMap Map<String, String> params);

    /***
     * 查询是否需要推荐
     */
    @POST("/msvr-lz/0210220819000005")
    @FormUrlEncoded
    Call<CommonResp<RecommendStateBean>> queryRecommendState(@FieldMap Map<String, String> params);

    /**
     * 更新是否需要推荐
     */
    @POST("/msvr-lz/0210220819000004")
    @FormUrlEncoded
    Call<CommonResp<NullInfo>> updateRecommendState(@FieldMap Map<String, String> params);

    /**
     * 二维码是否过期
     */
    @POST("/msvr-lz/0605230618000001")
    @FormUrlEncoded
    Call<CommonResp<PayDiscountCardCode>> queryPayDiscountCardCode(@FieldMap Map<String, String> params);

    /**
     * 查询用户的买单记录
     */
    @POST("/msvr-lz/0604211009000008")
    @FormUrlEncoded
    Call<CommonListResp<PayDiscountRecordBean>> queryPayDiscountRecords(@FieldMap Map<String, String> params);


    /**
     * 查询活动列表
     */
    @POST("/msvr-lz/0604240408000001")
    @FormUrlEncoded
    Call<CommonListResp<KtkBean>> queryKtkList(@FieldMap Map<String, String> params);

    /***
     * 查询 MerchantCrmInfo
     */
    @GET("/msvr-lz/0604240408000005")
    Call<CommonResp<MerchantCrmInfo>> queryMerchantCrm(@QueryMap Map<String, String> params);

    @GET("/msvr-lz/0604240408000006")
    Call<CommonListResp<CouponInfo>> queryCouponList(@QueryMap Map<String, String> params);

    /**
     * 查询过期优惠券列表
     *
     * @param params Map
     * @return call
     */
    @POST("/lzjsvr-app-street/crm/queryExpiredTickets")
    @FormUrlEncoded
    Call<CommonListResp<CouponInfo>> queryExpiredCoupons(@FieldMap Map<String, String> params);

    /**
     * 查询加密券码
     *
     * @param params Map
     * @return call
     */
    @POST("/lzsvr-app-crm/crm/queryEncryptTicketCodeByFfid")
    @FormUrlEncoded
    Call<CommonResp<CouponCodeInfo>> queryEncryptTicketCode(@FieldMap Map<String, String> params);

    /**
     * 获取优惠券状态
     *
     * @param params Map
     * @return call
     */
    @POST("/lzsvr-app-crm/crm/getFfidCache")
    @FormUrlEncoded
    Call<CommonResp<CouponStateInfo>> getCouponState(@FieldMap Map<String, String> params);

    /**
     * 查询权益说明
     */
    @POST("/msvr-lz/0604221203000002")
    @FormUrlEncoded
    Call<CommonResp<EquityInfo>> queryEquityInfo(@FieldMap Map<String, String> params);

    /**
     * 查询汇总信息
     */
    @POST("/msvr-lz/0603240328000003")
    @FormUrlEncoded
    Call<CommonResp<YxjlTotalBean>> queryYxjlTotal(@FieldMap Map<String, String> params);

    /**
     * 查询推荐信息
     */
    @POST("/msvr-lz/0610220719000001")
    @FormUrlEncoded
    Call<CommonResp<RecommendInfo>> queryRecommendInfo(@FieldMap Map<String, String> params);

    /**
     * Same form POST shape as queryRecommendInfo, but on its own path, and the body is parsed into
     * getRecommendBean, whose lowercase name is used as it stands.
     */
    @POST("/msvr-lz/0610220719000002")
    @FormUrlEncoded
    Call<CommonResp<getRecommendBean>> queryRecommendBean(
            @FieldMap Map<String, String> params
    );

    /**
     * 查询发现列表
     */
    @POST("/lzsvr-app-photo/discover/discover")
    @FormUrlEncoded
    Call<CommonListResp<StreetPosterInfo>> queryDiscoverPosters(@FieldMap Map<String, String> params);

    /**
     * 点赞
     */
    @POST("/lzsvr-app-activity/cbd/setPraise")
    @FormUrlEncoded
    Call<CommonResp<PosterPraiseInfo>> setPosterPraise(@FieldMap Map<String, String> params);

    /**
     * 取消点赞
     */
    @POST("/lzsvr-app-activity/cbd/cancelPraise")
    @FormUrlEncoded
    Call<CommonResp<PosterPraiseInfo>> cancelPosterPraise(@FieldMap Map<String, String> params);

    /**
     * 加入用户
     */
    @POST("/lzjsvr-app-user/user/jionUser")
    @FormUrlEncoded
    Observable<CommonResp<LoginUserInfo>> joinUser(@FieldMap Map<String, String> params);

    /**
     * 店铺详情.
     */
    @POST("/msvr-lz/0604230307000002")
    @FormUrlEncoded
    Call<CommonResp<StoreDetailBean>> queryStoreDetail(@FieldMap Map<String, String> params);


    /**
     * Returns the same MerchantCrmInfo type as the GET queryMerchantCrm, but through a form POST
     * on another path, so the method chosen decides which endpoint fills it.
     */
    @POST("/msvr-lz/0605220713000001")
    @FormUrlEncoded
    Call<CommonResp<MerchantCrmInfo>> queryMerchantCrmSummary(@FieldMap Map<String, String> params);


    /**
     * 附近商铺
     */
    @POST("/msvr-lz/0623221105000001")
    @FormUrlEncoded
    Call<CommonResp<FJShopesInfo>> queryNearbyShops(@FieldMap Map<String, String> params);


    /**
     * 已享受的优惠
     */
    @POST("/msvr-lz/0605230106000005")
    @FormUrlEncoded
    Call<CommonResp<AlreadyDiscountInfo>> queryAlreadyDiscount(@FieldMap Map<String, String> params);


    /**
     * Yields a single MemberCardSummaryInfo rather than a list, unlike the member-card list
     * methods below it.
     */
    @POST("/msvr-lz/0604211009000003")
    @FormUrlEncoded
    Call<CommonResp<MemberCardSummaryInfo>> queryMemberCardSummary(@FieldMap Map<String, String> params);

    /**
     * 商铺会员卡
     */
    @POST("/msvr-lz/0209210924000005")
    @FormUrlEncoded
    Call<CommonResp<StoreMemberCardInfo>> queryStoreMemberCard(@FieldMap Map<String, String> params);

    /**
     * 我的会员卡列表
     */
    @POST("/msvr-lz/0604211009000008")
    @FormUrlEncoded
    Call<CommonListResp<MemberCardListInfo>> queryMemberCards(@FieldMap Map<String, String> params);


    /**
     * Returns MemberCardListInfo items, the same type as queryMemberCards but from a separate
     * path. queryMemberCards shares its path with queryPayDiscountRecords, which parses that
     * response into PayDiscountRecordBean instead, so the bean depends on which method is called.
     */
    @POST("/msvr-lz/0604211009000009")
    @FormUrlEncoded
    Call<CommonListResp<MemberCardListInfo>> queryMemberCardHistory(@FieldMap Map<String, String> params);

    /**
     * 会员卡支付明细
     */
    @POST("/msvr-lz/0604211009000007")
    @FormUrlEncoded
    Observable<CommonResp<MemberCardPayDetailsInfo>> queryMemberCardPayDetails(@FieldMap Map<String, String> params);

    /**
     * 推荐商铺列表
     */
    @POST("/msvr-lz/0604211220000002")
    @FormUrlEncoded
    Call<CommonListResp<StoreRecommendBean>> queryStoreRecommendList(@FieldMap Map<String, String> params);

    /**
     * 查找商铺
     */
    @POST("/msvr-lz/0604211009000002")
    @FormUrlEncoded
    Call<CommonResp<FindStoreInfo>> queryFindStore(@FieldMap Map<String, String> params);

    /**
     * 查找附近商铺
     */
    @POST("/msvr-lz/0604220716000001")
    @FormUrlEncoded
    Call<CommonResp<FindStoreInfo>> queryFindStoreNearby(@FieldMap Map<String, String> params);

    /**
     * 推荐商铺分类列表
     */
    @POST("/msvr-lz/0604211220000001")
    @FormUrlEncoded
    Call<CommonListResp<StoreRecommendClassBean>> queryStoreRecommendClasses(@FieldMap Map<String, String> params);

    /**
     * 按分类查询推荐商铺列表
     */
    @POST("/msvr-lz/0604211220000003")
    @FormUrlEncoded
    Call<CommonListResp<StoreRecommendBean>> queryStoreRecommendByClass(@FieldMap Map<String, String> params);

    /**
     * 查询商铺图片
     */
    @POST("/msvr-lz/0604220217000002")
    @FormUrlEncoded
    Call<CommonResp<StoreImageInfo>> queryStoreImages(@FieldMap Map<String, String> params);
}
