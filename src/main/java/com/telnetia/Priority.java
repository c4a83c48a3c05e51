/*
 * Download priorities in ascending order; DownloadRequest.compareTo uses the ordinal, so the
 * declaration order sets which request runs first.
 */
package com.telnetia;

public enum Priority {
    LOW, NORMAL, HIGH, IMMEDIATE;

    /**
     * Needs the exact constant name; any other string throws IllegalArgumentException.
     */
    public static Priority fromString(String priority) {
        return Enum.valueOf(Priority.class, priority);
    }
}
