package com.brivetia.snaak.crush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivetia.snaak.crush";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2";
  public static final int VERSION_CODE = 32;
}
