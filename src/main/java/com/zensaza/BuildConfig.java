package com.zensaza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensaza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String ENVIRONMENT = "PRODUCTION";
  public static final String BASE_API_URL = "https://logistics-api.example";
  public static final String BASE_STORE_OPS_API = "https://storeops-api.example/api";
  public static final String BASE_TRADE_FINANCE_URL = "https://trade-finance-api.example/api";
  public static final String BASE_SUPPLY_METRICS = "https://supply-metrics-api.example";
  public static final String BASE_OPS_DEV_URL = "https://ops-management-api.example";
  public static final String SENTRY_DSN = "YOUR_SENTRY_DSN";
  public static final String LAUNCH_DARKLY_MOBILE_KEY = "YOUR_LAUNCH_DARKLY_MOBILE_KEY";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "8.2.5";
}
