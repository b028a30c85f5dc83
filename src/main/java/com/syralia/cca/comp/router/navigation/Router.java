package com.syralia.cca.comp.router.navigation;

/**
 * {@link RouteNavigator} under the name some callers use (Router.openX()).
 */
public class Router extends RouteNavigator {
}
