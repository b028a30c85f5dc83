/*
 * Build-time constants for the Xiaomi push library: a release build with debugging off.
 */
package com.syralia.pushkit.lib.mi.push;

public final class MiPushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syralia.pushkit.lib.mi.push";
  public static final String BUILD_TYPE = "release";
}
