/*
 * Connection type constants, with valuesCopy returning an array that callers may freely modify.
 */
package com.e.a.util;

public enum NetworkType {

    WIFI, TWO_G, THREE_G, FOUR_G, UNKNOWN;

    public static NetworkType[] valuesCopy() {
        return NetworkType.values().clone();
    }
}
