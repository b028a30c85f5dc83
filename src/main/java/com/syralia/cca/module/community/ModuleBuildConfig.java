/*
 * Compile-time build constants for this module: a non-debug release build with a package-style
 * application id.
 */
package com.syralia.cca.module.community;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syralia.cca.module.community";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
