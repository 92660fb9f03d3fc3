/*
 * Lets ARouter find a service implementation by interface type rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rensarix.street_user.init.UserModuleInitializer;

import java.util.Map;

/** arouter-compiler's output for this app's services (IProvider implementations). */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key is the fully qualified name of the UserModuleProvider interface. The path and
        // group equal the entry in the "user" group.
        providers.put("com.quaravel.libs.common.ljctemp.UserModuleProvider", RouteMeta.build(RouteType.PROVIDER, UserModuleInitializer.class, "/user/UserModuleProvider", "user", null, -1, -2147483648));
    }
}
