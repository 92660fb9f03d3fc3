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

import io.reactivex.l;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.u;
import retrofit2.b_2;

public interface StreetHomeApi {
    /**
     * 推荐行业查询
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0210220819000002")
    @e
    b_2<CommonListResp<IndustryRecommendBean>> queryIndustryRecommendList(@d Map<String, String> params);

    /**
     * 推荐商铺查询
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0210220819000003")
    @e
    b_2<CommonResp<CouponStoreRecommendInfo>> queryCouponStoreRecommend(@d Map<String, String> params);

    /**
     * 查询街道列表
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623220913000001")
    @e
    b_2<CommonListResp<StreetBean>> queryStreetList(@d Map<String, String> params);

    /**
     * 街道详情
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623230212000012")
    @e
    b_2<CommonResp<StreetBean>> queryStreetDetail(@d Map<String, String> params);

    /**
     * 提交需求
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623230307000001")
    @e
    b_2<CommonResp<NullInfo>> submitStreetRequest(@d Map<String, String> params);

    /**
     * 街道商铺列表
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623230212000005")
    @e
    b_2<CommonListResp<ShoppingStoreBean>> queryShoppingStoreList(@d Map<String, String> params);

    /**
     * 街道商家列表
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623220913000002")
    @e
    b_2<CommonListResp<StreetStoreBean>> queryStreetStoreList(@d Map<String, String> params);

    /**
     * 街道图片
     *
     * @param params Map
     * @return call
     */
    @o(a = "/msvr-lz/0623220913000003")
    @e
    b_2<CommonListResp<StreetImageBean>> queryStreetImageList(@d Map<String, String> params);

    /**
     * Returns the label list for street images, kept beside queryStreetImageList, which returns
     * the images themselves as StreetImageBean.
     */
    @o(a = "/msvr-lz/0623221101000001")
    @e
    b_2<CommonListResp<StreetImageLabelBean>> queryStreetImageLabels(@d Map<String, String> params);

    /***
     * 查询会员卡列表
     */
    @o(a = "/msvr-lz/0605230413000001")
    @e
    b_2<CommonListResp<MemberCardBean>> queryMemberCardList(@d Map<String, String> params);

    /***
     * 查询用户身份
     */
    @o(a = "/msvr-lz/0201230512000001")
    @e
    b_2<CommonResp<UserTypeBean>> queryUserType(@d Map<String, String> params);

    /***
     * 查询是否需要推荐
     */
    @o(a = "/msvr-lz/0210220819000005")
    @e
    b_2<CommonResp<RecommendStateBean>> queryRecommendState(@d Map<String, String> params);

    /**
     * 更新是否需要推荐
     */
    @o(a = "/msvr-lz/0210220819000004")
    @e
    b_2<CommonResp<NullInfo>> updateRecommendState(@d Map<String, String> params);

    /**
     * 二维码是否过期
     */
    @o(a = "/msvr-lz/0605230618000001")
    @e
    b_2<CommonResp<PayDiscountCardCode>> queryPayDiscountCardCode(@d Map<String, String> params);

    /**
     * 查询用户的买单记录
     */
    @o(a = "/msvr-lz/0604211009000008")
    @e
    b_2<CommonListResp<PayDiscountRecordBean>> queryPayDiscountRecords(@d Map<String, String> params);


    /**
     * 查询活动列表
     */
    @o(a = "/msvr-lz/0604240408000001")
    @e
    b_2<CommonListResp<KtkBean>> queryKtkList(@d Map<String, String> params);

    /***
     * 查询 MerchantCrmInfo
     */
    @f(a = "/msvr-lz/0604240408000005")
    b_2<CommonResp<MerchantCrmInfo>> queryMerchantCrm(@u Map<String, String> params);

    @f(a = "/msvr-lz/0604240408000006")
    b_2<CommonListResp<CouponInfo>> queryCouponList(@u Map<String, String> params);

    /**
     * 查询过期优惠券列表
     *
     * @param params Map
     * @return call
     */
    @o(a = "/lzjsvr-app-street/crm/queryExpiredTickets")
    @e
    b_2<CommonListResp<CouponInfo>> queryExpiredCoupons(@d Map<String, String> params);

    /**
     * 查询加密券码
     *
     * @param params Map
     * @return call
     */
    @o(a = "/lzsvr-app-crm/crm/queryEncryptTicketCodeByFfid")
    @e
    b_2<CommonResp<CouponCodeInfo>> queryEncryptTicketCode(@d Map<String, String> params);

    /**
     * 获取优惠券状态
     *
     * @param params Map
     * @return call
     */
    @o(a = "/lzsvr-app-crm/crm/getFfidCache")
    @e
    b_2<CommonResp<CouponStateInfo>> getCouponState(@d Map<String, String> params);

    /**
     * 查询权益说明
     */
    @o(a = "/msvr-lz/0604221203000002")
    @e
    b_2<CommonResp<EquityInfo>> queryEquityInfo(@d Map<String, String> params);

    /**
     * 查询汇总信息
     */
    @o(a = "/msvr-lz/0603240328000003")
    @e
    b_2<CommonResp<YxjlTotalBean>> queryYxjlTotal(@d Map<String, String> params);

    /**
     * 查询推荐信息
     */
    @o(a = "/msvr-lz/0610220719000001")
    @e
    b_2<CommonResp<RecommendInfo>> queryRecommendInfo(@d Map<String, String> params);

    /**
     * Paired with queryRecommendInfo on the next number of the same 0610220719 series. The
     * response type is the class getRecommendBean, whose name starts in lower case.
     */
    @o(a = "/msvr-lz/0610220719000002")
    @e
    b_2<CommonResp<getRecommendBean>> queryRecommendBean(
            @d Map<String, String> params
    );

    /**
     * 查询发现列表
     */
    @o(a = "/lzsvr-app-photo/discover/discover")
    @e
    b_2<CommonListResp<StreetPosterInfo>> queryDiscoverPosters(@d Map<String, String> params);

    /**
     * 点赞
     */
    @o(a = "/lzsvr-app-activity/cbd/setPraise")
    @e
    b_2<CommonResp<PosterPraiseInfo>> setPosterPraise(@d Map<String, String> params);

    /**
     * 取消点赞
     */
    @o(a = "/lzsvr-app-activity/cbd/cancelPraise")
    @e
    b_2<CommonResp<PosterPraiseInfo>> cancelPosterPraise(@d Map<String, String> params);

    /**
     * 加入用户
     */
    @o(a = "/lzjsvr-app-user/user/jionUser")
    @e
    l<CommonResp<LoginUserInfo>> joinUser(@d Map<String, String> params);

    /**
     * 店铺详情.
     */
    @o(a = "/msvr-lz/0604230307000002")
    @e
    b_2<CommonResp<StoreDetailBean>> queryStoreDetail(@d Map<String, String> params);


    @o(a = "/msvr-lz/0605220713000001")
    @e
    b_2<CommonResp<MerchantCrmInfo>> queryMerchantCrmSummary(@d Map<String, String> params);


    /**
     * 附近商铺
     */
    @o(a = "/msvr-lz/0623221105000001")
    @e
    b_2<CommonResp<FJShopesInfo>> queryNearbyShops(@d Map<String, String> params);


    /**
     * 已享受的优惠
     */
    @o(a = "/msvr-lz/0605230106000005")
    @e
    b_2<CommonResp<AlreadyDiscountInfo>> queryAlreadyDiscount(@d Map<String, String> params);


    /**
     * Returns one MemberCardSummaryInfo in CommonResp, not a list like queryMemberCards.
     */
    @o(a = "/msvr-lz/0604211009000003")
    @e
    b_2<CommonResp<MemberCardSummaryInfo>> queryMemberCardSummary(@d Map<String, String> params);

    /**
     * 商铺会员卡
     */
    @o(a = "/msvr-lz/0209210924000005")
    @e
    b_2<CommonResp<StoreMemberCardInfo>> queryStoreMemberCard(@d Map<String, String> params);

    /**
     * 我的会员卡列表
     */
    @o(a = "/msvr-lz/0604211009000008")
    @e
    b_2<CommonListResp<MemberCardListInfo>> queryMemberCards(@d Map<String, String> params);


    /**
     * Uses the same MemberCardListInfo element type as queryMemberCards, so one list binding can
     * show either result; only the path differs.
     */
    @o(a = "/msvr-lz/0604211009000009")
    @e
    b_2<CommonListResp<MemberCardListInfo>> queryMemberCardHistory(@d Map<String, String> params);

    /**
     * 会员卡支付明细
     */
    @o(a = "/msvr-lz/0604211009000007")
    @e
    l<CommonResp<MemberCardPayDetailsInfo>> queryMemberCardPayDetails(@d Map<String, String> params);

    /**
     * 推荐商铺列表
     */
    @o(a = "/msvr-lz/0604211220000002")
    @e
    b_2<CommonListResp<StoreRecommendBean>> queryStoreRecommendList(@d Map<String, String> params);

    /**
     * 查找商铺
     */
    @o(a = "/msvr-lz/0604211009000002")
    @e
    b_2<CommonResp<FindStoreInfo>> queryFindStore(@d Map<String, String> params);

    /**
     * 查找附近商铺
     */
    @o(a = "/msvr-lz/0604220716000001")
    @e
    b_2<CommonResp<FindStoreInfo>> queryFindStoreNearby(@d Map<String, String> params);

    /**
     * 推荐商铺分类列表
     */
    @o(a = "/msvr-lz/0604211220000001")
    @e
    b_2<CommonListResp<StoreRecommendClassBean>> queryStoreRecommendClasses(@d Map<String, String> params);

    /**
     * 按分类查询推荐商铺列表
     */
    @o(a = "/msvr-lz/0604211220000003")
    @e
    b_2<CommonListResp<StoreRecommendBean>> queryStoreRecommendByClass(@d Map<String, String> params);

    /**
     * 查询商铺图片
     */
    @o(a = "/msvr-lz/0604220217000002")
    @e
    b_2<CommonResp<StoreImageInfo>> queryStoreImages(@d Map<String, String> params);
}
