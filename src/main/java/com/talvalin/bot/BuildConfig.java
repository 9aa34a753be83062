package com.talvalin.bot;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.talvalin.bot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playmarket";
  public static final int VERSION_CODE = 5822;
  public static final String VERSION_NAME = "1.92";
  // Field from build type: release
  public static final boolean DEBUG = false;
}
