package com.galdarix.dcmsdk;

/**
 * Build constants of the SDK module, matching the app's flavour "dcm".
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galdarix.dcmsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dcm";
}
