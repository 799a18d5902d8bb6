/*
 * Holds the app's custom permission name as a string constant.
 */
package com.sysavan.atl.atland;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.sysavan.atl.atland.permission.JPUSH_MESSAGE";
  }
}
