package com.lanvevio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanvevio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 204;
  public static final String VERSION_NAME = "v1.2.0";
  public static final String BASE_URL = "app-backend.example/appApi/";
}
