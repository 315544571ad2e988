package com.alnolix.pclservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alnolix.pclservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final Integer VERSION_CODE = 42;
  public static final String VERSION_NAME = "2.21.02";
  public static final Long LimitTimeUsed = 1717063117184L;
  public static final String LibraryTag = "PCLSERVICELIB";
  public static final String VersionAddon = "1.31.2";
  public static final Boolean isTestVersion = false;
}
