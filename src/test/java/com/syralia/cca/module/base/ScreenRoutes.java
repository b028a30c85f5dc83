package com.syralia.cca.module.base;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Puts a screen at a route path, as the owning module's generated route table does, so a test
 * can stand in for a module that base navigates to.
 */
public final class ScreenRoutes {

    private ScreenRoutes() {
    }

    public static void put(String path, Class<? extends Activity> screen) {
        Map<String, RouteMeta> routes = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(ScreenRoutes.class.getClassLoader(), "com.alibaba.android.arouter.core.Warehouse"),
                "routes");
        String group = path.substring(1, path.indexOf('/', 1));
        routes.put(path, RouteMeta.build(RouteType.ACTIVITY, screen, path, group, -1, Integer.MIN_VALUE));
    }
}
