package com.brilalix.gowan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shyl.mjwy.k57";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_57k";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8";
  public static final String splashPic = "gowan_splash_57k";
  public static final String splash_background = "";
}
