/*
 * Declares an empty final class that holds no constants, fields or methods.
 */
package gn.oversea.onlinewallpaper;

public final class ReservedResourceIdsGroupThree {
}
