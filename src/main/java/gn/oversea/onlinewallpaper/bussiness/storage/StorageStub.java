/*
 * Declares an empty package-private class with no members.
 */
package gn.oversea.onlinewallpaper.bussiness.storage;

class StorageStub {
}
