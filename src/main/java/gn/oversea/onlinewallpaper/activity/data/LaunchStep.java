/*
 * Two launch steps; parseStep returns the constant with exactly that name and throws for any other
 * name.
 */
package gn.oversea.onlinewallpaper.activity.data;

public enum LaunchStep {
    WELCOME,
    GUIDE;

    public static LaunchStep parseStep(String name)
    {
        return Enum.valueOf(LaunchStep.class, name);
    }
}
