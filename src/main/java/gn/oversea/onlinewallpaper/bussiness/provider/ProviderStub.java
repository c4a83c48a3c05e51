/*
 * Declares an empty public class in the provider package, with no fields or methods.
 */
package gn.oversea.onlinewallpaper.bussiness.provider;

public class ProviderStub {
}
