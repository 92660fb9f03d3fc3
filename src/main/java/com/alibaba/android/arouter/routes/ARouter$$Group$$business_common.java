/*
 * Registers the two activity routes of the "business_common" group. Every path starts with the
 * group name that ARouter$$Root$$app uses as this class's key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rensarix.street_common.ui.CustomWebViewActivity;
import com.rensarix.street_common.ui.ForcedUpdateActivity;

import java.util.Map;

/** arouter-compiler's output for the route group "business_common". */
public class ARouter$$Group$$business_common implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The null argument means the route declares no parameter types. Priority -1 and extra
        // Integer.MIN_VALUE match the entries of the other groups.
        atlas.put("/business_common/CustomWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CustomWebViewActivity.class, "/business_common/CustomWebViewActivity", "business_common", null, -1, -2147483648));
        atlas.put("/business_common/ForcedUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, ForcedUpdateActivity.class, "/business_common/ForcedUpdateActivity", "business_common", null, -1, -2147483648));
    }
}
