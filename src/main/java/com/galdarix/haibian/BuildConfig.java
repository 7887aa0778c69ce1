package com.galdarix.haibian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galdarix.haibian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dcm";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.0.7.1";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String URL_PAGE_GROUP = "http://teams.example/#/";
  public static final String URL_HIDOC = "http://docs.example/";

  public static final String URL_CHAIN="http://apps.example/lianQun.html#/m_home";
  public static final String URL_CULTURE = "https://platform.example/wapPlatForm.html";
  public static final int TEAM_MAX_COUNT = 400;
  public static final String URL_DAILY = "http://reports.example";
  public static final String URL_KNOWLEDGE_SEA = "http://learning.example";
}
