package com.syralia.media.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syralia.media.core";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String FLAVOR = "";
  public static final int BUILD_NUMBER = 11;
  public static final String VERSION_NAME = "1.4.2.1";
}
