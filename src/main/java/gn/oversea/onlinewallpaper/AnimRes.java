/*
 * Holds nine compile-time integer constants whose names repeat their values; as static final
 * primitives, they are inlined wherever other code reads them.
 */
package gn.oversea.onlinewallpaper;

public final class AnimRes {
  public static final int resId2130968576 = 2130968576;
  public static final int resId2130968577 = 2130968577;
  public static final int resId2130968578 = 2130968578;
  public static final int resId2130968579 = 2130968579;
  public static final int resId2130968580 = 2130968580;
  public static final int resId2130968581 = 2130968581;
  public static final int resId2130968582 = 2130968582;
  public static final int resId2130968583 = 2130968583;
  public static final int resId2130968584 = 2130968584;
}
