/*
 * Top-level RecordEncoder for one payload. create writes a HeaderUtil header into the buffer, and
 * encodeRecord routes each record to a PayloadBatch chosen by its SubPackageKey name. toBytes
 * appends every batch after the header and writes the batch count into the header's last two
 * bytes. The first toBytes result is cached, so every record must be encoded before toBytes is
 * called.
 */
package com.e.a.b.event;

import android.content.Context;

import com.e.analytics.core.header.HeaderUtil;
import com.e.a.error.InvalidDataException;
import com.e.a.util.ByteConverter;
import com.e.analytics.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a payload of a header followed by sub packages grouped by record key.
 */
public class EventPayloadBuilder implements RecordEncoder {
    private static final String TAG = EventPayloadBuilder.class.getSimpleName();

    private ByteArrayOutputStream buffer;
    private HashMap<String, PayloadBatch> subPackages;
    /**
     * Set by the first toBytes call that finds batches; later calls return it unchanged.
     */
    private byte[] cachedBytes;
    /**
     * Offset of the two-byte batch count, which is headerSize minus 2.
     */
    private int headerOffset;
    private int headerSize;

    private EventPayloadBuilder() {
        buffer = new ByteArrayOutputStream();
        subPackages = new HashMap<>();
        cachedBytes = null;
        headerOffset = 0;
        headerSize = 0;
    }

    private int headerSizeFor(Context context, boolean chinaMode) {
        return HeaderUtil.getHeaderSize(context, chinaMode);
    }

    public static EventPayloadBuilder create(
            Context context, int maxSize, boolean chinaMode) throws InvalidDataException, IOException {
        EventPayloadBuilder builder = new EventPayloadBuilder();
        builder.writeHeader(context, maxSize, chinaMode);
        return builder;
    }

    // Writes the number of sub packages into the last two bytes of the header.
    private void writeCount(byte[] data) {
        // Example: headerSize 30 gives headerOffset 28, so bytes 28 and 29 of the copy receive the
        // batch count.
        byte[] lengthBytes = ByteConverter.toBytes(subPackages.size(), 2);
        System.arraycopy(lengthBytes, 0, data, headerOffset, 2);
    }

    @Override
    public int encodeRecord(ReportRecord record, int remaining) throws InvalidDataException {
        SubPackageKey key = SubPackageKey.fromRecord(record);
        String subPackageName = PayloadBatch.toSubPackageName(key);
        String caller = Logger.label("tryAppendOneRecord");
        Logger.log(TAG, caller + " eventsSubPackageName = " + subPackageName);

        int size;
        // Records with the same four key strings share one batch.
        if (subPackages.containsKey(subPackageName)) {
            size = subPackages.get(subPackageName).encodeRecord(record, remaining);
        } else {
            try {
                PayloadBatch subPackage = PayloadBatch.create(key, remaining);
                subPackages.put(subPackageName, subPackage);
                // A new batch costs its header as well as the record, so the returned size
                // includes both; a 25-byte batch header and a 40-byte record return 65.
                // InvalidDataException from create or encodeRecord passes on to the caller.
                size = subPackage.getByteSize() + subPackage.encodeRecord(record, remaining);
            } catch (IOException e) {
                e.printStackTrace();
                size = 0;
            }
        }

        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] result;
        if (subPackages.size() == 0) {
            // With no batches the header is not returned either.
            result = new byte[0];
        } else if (cachedBytes != null) {
            result = cachedBytes;
        } else {
            flushSubPackages();
            byte[] data = buffer.toByteArray();
            // The count is patched into the copy from toByteArray, not into buffer itself.
            writeCount(data);
            cachedBytes = data;
            result = cachedBytes;
        }
        return result;
    }

    public void flushSubPackages() {
        // HashMap gives no fixed order, so the order of batches in the payload is not defined.
        for (Map.Entry<String, PayloadBatch> entry : subPackages.entrySet()) {
            PayloadBatch subPackage = entry.getValue();
            byte[] bytes = subPackage.toBytes();
            try {
                buffer.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeHeader(
            Context context, int maxSize, boolean chinaMode) throws InvalidDataException, IOException {
        headerSize = headerSizeFor(context, chinaMode);

        // The header size is measured before writing, so nothing is written when it does not fit.
        if (maxSize < headerSize) {
            throw new InvalidDataException("write header reached max size ");
        }

        byte[] header = HeaderUtil.buildHeader(context, chinaMode, 0);
        buffer.write(header);
        // Points at the last two header bytes, which writeCount overwrites.
        headerOffset = headerSize - 2;
    }

    @Override
    public int getRecordCount() {
        // Counts batches, not individual records.
        return subPackages.size();
    }

    @Override
    public int getByteSize() {
        // Only the header size; batch and record sizes come back from encodeRecord.
        return headerSize;
    }


}
