/*
 * Holds a single permission name string, reachable as Manifest.permission.KW_SDK_BROADCAST.
 */
package com.garmeria.idiom_kingdoms.an;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.garmeria.idiom_kingdoms.an.permission.KW_SDK_BROADCAST";
  }
}
