package com.syralia.pushkit.comp.push;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syralia.pushkit.comp.push";
  public static final String BUILD_TYPE = "release";
}
