/*
 * Fills ARouter's path table for the "app" group, which ARouter$$Root$$app maps to this class.
 * Each key repeats the path passed to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rensarix.street.main.MainActivity;
import com.rensarix.street.welcome.activity.WelcomeActivity;

import java.util.Map;

/** arouter-compiler's output for the route group "app". */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The arguments are route type, target class, path, group, no parameter-type map, priority
        // -1 and extra Integer.MIN_VALUE.
        atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/MainActivity", "app", null, -1, -2147483648));
        atlas.put("/app/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/app/WelcomeActivity", "app", null, -1, -2147483648));
    }
}
