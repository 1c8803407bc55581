package com.talrivel.zbjy;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
