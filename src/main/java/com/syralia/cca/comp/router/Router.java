package com.syralia.cca.comp.router;

/**
 * Entry to the navigation helpers as some callers name it: Router.RouteNavigator.openX().
 */
public final class Router {

    private Router() {
    }

    public static class RouteNavigator extends com.syralia.cca.comp.router.navigation.RouteNavigator {
    }
}
