package com.lornevel.neithweb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lornevel.neithweb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lornevelProd";
  public static final int VERSION_CODE = 12228;
  public static final String VERSION_NAME = "0.2.5.0";
  public static final String FLAVOR_environment = "prod";
  public static final boolean ENVIRONMENT_CHOICE = true;
  public static final boolean TLS_ACTIVE = true;
  public static final String FLAVOR_version = "lornevel";
}
