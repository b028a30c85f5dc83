package com.syralia.cca.module.mine;

/**
 * All fields are compile-time constants. Code that branches on debug always takes the non-debug
 * path in this build.
 */
public final class ModuleBuildConfig {
  /**
   * Is this build a debug build ?
   */
  public static final boolean debug = false;
  /**
   * Build type of this module.
   */
  public static final String buildType = "release";
  public static final String libraryPackageName = "com.syralia.cca.module.mine";
  /**
   * The version code of the module.
   */
  public static final int versionCode = -1;
  /**
   * The version name of the module.
   */
  public static final String versionName = "";
}
