/*
 * Holds compile-time build constants for the module, fixed to a release build with debugging
 * turned off.
 */
package com.syralia.cca.module.qrcode;

public final class QrCodeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syralia.cca.module.qrcode";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
