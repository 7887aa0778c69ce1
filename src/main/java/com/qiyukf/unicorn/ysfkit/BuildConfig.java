package com.qiyukf.unicorn.ysfkit;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String GIT_REVISION = "b2f8b406f";
    public static final int VERSION_CODE = 90603;
    public static final String VERSION_NAME = "5.7.1";
    public static final String LIBRARY_PACKAGE_NAME = "com.qiyukf.unicorn.ysfkit";
}
