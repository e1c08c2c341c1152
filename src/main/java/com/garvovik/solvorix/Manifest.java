/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.garvovik.solvorix;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.garvovik.solvorix.permission.JPUSH_MESSAGE";
  }
}
