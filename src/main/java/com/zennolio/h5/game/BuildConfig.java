package com.zennolio.h5.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qwan365.fgbxgw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "x2314_fgbxgw";
  public static final int VERSION_CODE = 155;
  public static final String VERSION_NAME = "1.5.5";
  public static final String FLAVOR_NAME = "ui_xinxin";
}
