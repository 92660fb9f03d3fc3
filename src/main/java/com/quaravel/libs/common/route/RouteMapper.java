package com.quaravel.libs.common.route;

/**
 * 把hyx://链接转换为路由路径
 */
public final class RouteMapper {

    public static final RouteMapper instance = new RouteMapper();

    private RouteMapper() {
    }

    /**
     * Null and any unlisted URL give "". Matching is exact, so a URL with a query string or
     * different case gives "".
     */
    public static final String toRoutePath(String url) {
        if (null == url) {
            return "";
        }
        switch (url) {
            case "hyx://CouponPage": {
                return "/home/PurseActivity";
            }
            case "hyx://LocateCouponPage": {
                return "/home/HomeCouponRecommendActivity";
            }
            // Both store-detail links open the same page.
            case "hyx://StoreDetailPage":
            case "hyx://lzstreet.com/HYXShopDetailPage": {
                return "/home/HomeStoreDetailActivity";
            }
        }
        return "";
    }
}
