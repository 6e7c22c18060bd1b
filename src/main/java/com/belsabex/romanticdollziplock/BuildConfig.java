package com.belsabex.romanticdollziplock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
