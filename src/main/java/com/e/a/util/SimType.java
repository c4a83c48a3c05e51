/*
 * Constants for SIM setups, with valuesCopy returning an array that callers may modify.
 */
package com.e.a.util;

public enum SimType {
    QC_MULTISIM, MTK_MULTISIM, SINGLE_SIM;

    public static SimType[] valuesCopy() {
        return SimType.values().clone();
    }

}
