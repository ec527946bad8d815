package com.pelvobex.people;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The prefix equals APPLICATION_ID in BuildConfig.
     */
    public static final String JPUSH_MESSAGE = "com.xjdw.axdwzr.permission.JPUSH_MESSAGE";
  }
}
