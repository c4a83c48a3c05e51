/*
 * Class with no fields or methods, carrying no state.
 */
package gn.oversea.onlinewallpaper.activity.data;

public class EmptyPlaceholder {
}
