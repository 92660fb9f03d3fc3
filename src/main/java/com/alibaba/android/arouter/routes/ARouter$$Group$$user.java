/*
 * The "user" group holds a single PROVIDER route, so "/user/UserModuleProvider" resolves to the
 * UserModuleInitializer class rather than to an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rensarix.street_user.init.UserModuleInitializer;

import java.util.Map;

/** arouter-compiler's output for the route group "user". */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ARouter$$Providers$$app builds a RouteMeta with the same path and group.
        atlas.put("/user/UserModuleProvider", RouteMeta.build(RouteType.PROVIDER, UserModuleInitializer.class, "/user/UserModuleProvider", "user", null, -1, -2147483648));
    }
}
