/*
 * Holds 15 int constants named after their own values, rising by one from 2131230720 to
 * 2131230734, which is the lowest range among the groups shown.
 */
package gn.oversea.onlinewallpaper;

public final class ResourceIdsGroupTwo {
    public static final int resId2131230720 = 2131230720;
    public static final int resId2131230721 = 2131230721;
    public static final int resId2131230722 = 2131230722;
    public static final int resId2131230723 = 2131230723;
    public static final int resId2131230724 = 2131230724;
    public static final int resId2131230725 = 2131230725;
    public static final int resId2131230726 = 2131230726;
    public static final int resId2131230727 = 2131230727;
    public static final int resId2131230728 = 2131230728;
    public static final int resId2131230729 = 2131230729;
    public static final int resId2131230730 = 2131230730;
    public static final int resId2131230731 = 2131230731;
    public static final int resId2131230732 = 2131230732;
    public static final int resId2131230733 = 2131230733;
    /**
     * This is the last value: 2131230734 - 2131230720 = 14 steps, so 15 constants, and
     * ResourceIdsGroupFour's run starts 131058 higher.
     */
    public static final int resId2131230734 = 2131230734;
}
