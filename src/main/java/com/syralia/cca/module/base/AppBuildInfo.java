/*
 * Compile-time constants for this module that mark a non-debug release build and its application
 * id.
 */
package com.syralia.cca.module.base;

public final class AppBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syralia.cca.module.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "";
  public static final int VERSION_CODE = -1;
}
