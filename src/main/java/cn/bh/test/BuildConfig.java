package cn.bh.test;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
