package com.syralia.cca.comp.router.navigation;

/**
 * {@link RouteNavigator} under the name some callers use (Navigator.openX()).
 */
public class Navigator extends RouteNavigator {
}
