/*
 * Outcomes InsertPolicy chooses for a new row; copyValues returns a clone of values().
 */
package com.e.a.b.insert;

public enum InsertDecision {
    INSERT_NORAMAL, DELETE_OLDEST, NOT_ALLOWED, UPDATE_OLD_RECORD;

    public static InsertDecision[] copyValues() {
        return values().clone();
    }
}
