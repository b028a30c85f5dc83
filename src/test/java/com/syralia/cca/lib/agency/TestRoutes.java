package com.syralia.cca.lib.agency;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Puts a provider or an activity at a route path, as a module's generated route table does, so a
 * test can stand in for the module that serves the path.
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    public static void provide(String path, Class<? extends IProvider> providerClass) {
        put(path, RouteType.PROVIDER, providerClass);
    }

    public static void activity(String path, Class<? extends Activity> activityClass) {
        put(path, RouteType.ACTIVITY, activityClass);
    }

    private static void put(String path, RouteType type, Class<?> destination) {
        ARouter.init(RuntimeEnvironment.getApplication());
        Map<String, RouteMeta> routes = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(TestRoutes.class.getClassLoader(), "com.alibaba.android.arouter.core.Warehouse"),
                "routes");
        String group = path.substring(1, path.indexOf('/', 1));
        routes.put(path, RouteMeta.build(type, destination, path, group, -1, Integer.MIN_VALUE));
    }
}
