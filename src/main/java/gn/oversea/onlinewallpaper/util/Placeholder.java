/*
 * Empty package-private class with no members or behavior.
 */
package gn.oversea.onlinewallpaper.util;

class Placeholder {}
