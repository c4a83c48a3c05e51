package gn.oversea.onlinewallpaper.activity;

/**
 * Filter categories; fromName needs the exact constant name.
 */
enum FilterType {
    ALL,
    EMOTION,
    MITO,
    INFO,
    LIVE;

    public static FilterType fromName(String name) {
        // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
        return Enum.valueOf(FilterType.class, name);
    }
}
