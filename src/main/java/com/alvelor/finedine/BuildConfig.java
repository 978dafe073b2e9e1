package com.alvelor.finedine;

/** The build's constants, written plainly (no Gradle plugin generates them here). */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvelor.finedine";
  public static final String BUILD_TYPE = "release";
}
