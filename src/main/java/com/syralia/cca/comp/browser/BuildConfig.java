package com.syralia.cca.comp.browser;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.syralia.cca.comp.browser";
  public static final String buildType = "release";
  public static final int versionCode = -1;
  public static final String versionName = "";
}
