/*
 * Holds 27 named int constants, one for each value from 2130771968 to 2130771994 with none
 * skipped. Each field's value is written out in its own name. The class has no methods or instance
 * state, so callers only read its static fields.
 */
package gn.oversea.onlinewallpaper;

/**
 * Being final, the class cannot be extended. No constructor is declared, so Java still supplies a
 * public no-argument one, but an instance carries nothing.
 */
public final class AttrRes {
    public static final int resId2130771970 = 2130771970;
    public static final int resId2130771992 = 2130771992;
    public static final int resId2130771984 = 2130771984;
    public static final int resId2130771971 = 2130771971;
    public static final int resId2130771973 = 2130771973;
    public static final int resId2130771972 = 2130771972;
    public static final int resId2130771982 = 2130771982;
    public static final int resId2130771979 = 2130771979;
    public static final int resId2130771978 = 2130771978;
    public static final int resId2130771986 = 2130771986;
    public static final int resId2130771985 = 2130771985;
    public static final int resId2130771990 = 2130771990;
    /**
     * This is the lowest value in the table: 2130771994 minus it gives 26, so the 27 fields leave
     * no gap.
     */
    public static final int resId2130771968 = 2130771968;
    public static final int resId2130771993 = 2130771993;
    public static final int resId2130771994 = 2130771994;
    public static final int resId2130771983 = 2130771983;
    public static final int resId2130771991 = 2130771991;
    public static final int resId2130771981 = 2130771981;
    public static final int resId2130771980 = 2130771980;
    public static final int resId2130771976 = 2130771976;
    public static final int resId2130771977 = 2130771977;
    public static final int resId2130771974 = 2130771974;
    public static final int resId2130771975 = 2130771975;
    public static final int resId2130771987 = 2130771987;
    public static final int resId2130771988 = 2130771988;
    public static final int resId2130771989 = 2130771989;
    public static final int resId2130771969 = 2130771969;
}
