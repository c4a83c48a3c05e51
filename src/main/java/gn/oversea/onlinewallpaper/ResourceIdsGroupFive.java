/*
 * Holds a run of int constants whose names repeat their own values, so other code can reference
 * each value by name. The values rise by one from 2131427328 to 2131427370, so there are 43 of
 * them and none repeats. The whole range lies above every value in ResourceIdsGroupFour and
 * ResourceIdsGroupTwo.
 */
package gn.oversea.onlinewallpaper;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers read
 * ResourceIdsGroupFive.resIdN without an instance.
 */
public final class ResourceIdsGroupFive {
    /**
     * Each initializer is a literal, which makes every field a compile-time constant. javac copies
     * the value into each class that uses it and allows it as a switch case label or annotation
     * value, so a change here reaches those classes only after they are recompiled.
     */
    public static final int resId2131427328 = 2131427328;
    public static final int resId2131427329 = 2131427329;
    public static final int resId2131427330 = 2131427330;
    public static final int resId2131427331 = 2131427331;
    public static final int resId2131427332 = 2131427332;
    public static final int resId2131427333 = 2131427333;
    public static final int resId2131427334 = 2131427334;
    public static final int resId2131427335 = 2131427335;
    public static final int resId2131427336 = 2131427336;
    public static final int resId2131427337 = 2131427337;
    public static final int resId2131427338 = 2131427338;
    public static final int resId2131427339 = 2131427339;
    public static final int resId2131427340 = 2131427340;
    public static final int resId2131427341 = 2131427341;
    public static final int resId2131427342 = 2131427342;
    public static final int resId2131427343 = 2131427343;
    public static final int resId2131427344 = 2131427344;
    public static final int resId2131427345 = 2131427345;
    public static final int resId2131427346 = 2131427346;
    public static final int resId2131427347 = 2131427347;
    public static final int resId2131427348 = 2131427348;
    /**
     * As a check on the step of one, 2131427349 - 2131427328 = 21, so this is the 22nd constant in
     * the class.
     */
    public static final int resId2131427349 = 2131427349;
    public static final int resId2131427350 = 2131427350;
    public static final int resId2131427351 = 2131427351;
    public static final int resId2131427352 = 2131427352;
    public static final int resId2131427353 = 2131427353;
    public static final int resId2131427354 = 2131427354;
    public static final int resId2131427355 = 2131427355;
    public static final int resId2131427356 = 2131427356;
    public static final int resId2131427357 = 2131427357;
    public static final int resId2131427358 = 2131427358;
    public static final int resId2131427359 = 2131427359;
    public static final int resId2131427360 = 2131427360;
    public static final int resId2131427361 = 2131427361;
    public static final int resId2131427362 = 2131427362;
    public static final int resId2131427363 = 2131427363;
    public static final int resId2131427364 = 2131427364;
    public static final int resId2131427365 = 2131427365;
    public static final int resId2131427366 = 2131427366;
    public static final int resId2131427367 = 2131427367;
    public static final int resId2131427368 = 2131427368;
    public static final int resId2131427369 = 2131427369;
    /**
     * This is the last value: 2131427370 - 2131427328 = 42 steps, which gives 43 constants, and it
     * is still below Integer.MAX_VALUE (2147483647), so the whole range fits in an int.
     */
    public static final int resId2131427370 = 2131427370;
}
