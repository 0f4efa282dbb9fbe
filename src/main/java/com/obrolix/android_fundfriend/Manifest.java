/*
 * Holds one permission-name string constant inside the nested permission class.
 */
package com.obrolix.android_fundfriend;

public final class Manifest {
  public static final class permission {
    public static final String android_fundfriend = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.obrolix.android_fundfriend";
  }
}
