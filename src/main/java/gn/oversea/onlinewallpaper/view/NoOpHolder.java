/*
 * Empty package-private class that declares no fields or methods.
 */
package gn.oversea.onlinewallpaper.view;

class NoOpHolder
{
}
