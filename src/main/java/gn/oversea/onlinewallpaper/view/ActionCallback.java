/*
 * Declares one operation, with no arguments or result, that implementers carry out.
 */
package gn.oversea.onlinewallpaper.view;

public interface ActionCallback {
    void execute();
}
