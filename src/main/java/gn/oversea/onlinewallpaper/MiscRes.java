/*
 * Holds two compile-time integer constants, each named after its own value.
 */
package gn.oversea.onlinewallpaper;

public final class MiscRes {
  public static final int resId2131034112 = 2131034112;
  public static final int resId2131034113 = 2131034113;
}
