/*
 * Build-time constants for the OPPO push library: a release build with debugging off.
 */
package com.syralia.pushkit.lib.oppo.push;

public final class OppoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syralia.pushkit.lib.oppo.push";
  public static final String BUILD_TYPE = "release";
}
