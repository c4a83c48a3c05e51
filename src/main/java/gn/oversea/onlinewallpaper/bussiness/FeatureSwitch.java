/*
 * Reports a feature flag that is fixed off; both members always give false.
 */
package gn.oversea.onlinewallpaper.bussiness;

public class FeatureSwitch {
    public static final boolean ENABLED = false;

    public static boolean isEnabled() {
        return false;
    }
}
