/*
 * Adds the three activity routes of the "home" group. A lookup of "/home/PurseActivity" in the
 * filled map yields the RouteMeta whose target is PurseActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rensarix.street_home.ui.activity.HomeCouponRecommendActivity;
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity;
import com.rensarix.street_home.ui.activity.PurseActivity;

import java.util.Map;

/** arouter-compiler's output for the route group "home". */
public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Map.put replaces any earlier value under the same key, so each path must stay unique
        // across the groups that share one map.
        atlas.put("/home/HomeCouponRecommendActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCouponRecommendActivity.class, "/home/HomeCouponRecommendActivity", "home", null, -1, -2147483648));
        atlas.put("/home/HomeStoreDetailActivity", RouteMeta.build(RouteType.ACTIVITY, HomeStoreDetailActivity.class, "/home/HomeStoreDetailActivity", "home", null, -1, -2147483648));
        atlas.put("/home/PurseActivity", RouteMeta.build(RouteType.ACTIVITY, PurseActivity.class, "/home/PurseActivity", "home", null, -1, -2147483648));
    }
}
