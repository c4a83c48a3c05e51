/*
 * Contract for a table source that appends its records to an encoder within a byte budget and
 * notes its sent position in a map.
 */
package com.e.a.b.event;

import java.util.HashMap;

public interface EventDataSource {
    int appendTo(RecordEncoder encoder, int remaining, HashMap<String, String> positions);

    int getLimit();

    String getName();
}
