/*
 * Holds, as string constants, the fully qualified names of two custom permissions used for C2D
 * messaging and maps.
 */
package com.ixnemex.mobileagent.activities;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnemex.mobileagent.activities.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.ixnemex.mobileagent.activities.permission.MAPS_RECEIVE";
  }
}
