package com.syralia.cca.comp.dynamic;

public final class BuildConfig {
  public static final boolean DEBUG;
  
  public static final String LIBRARY_PACKAGE_NAME = "com.syralia.cca.comp.dynamic";
  
  public static final String BUILD_TYPE = "release";
  
  public static final int VERSION_CODE = -1;
  
  public static final String VERSION_NAME = "";
  
  static {
    DEBUG = Boolean.parseBoolean("false");
  }
}
