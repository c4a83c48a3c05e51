/*
 * One sub package inside a payload. writeHeader lays out a one-byte subGroup length and its bytes,
 * a two-byte group length and its bytes, and a fixed 12-byte key block. A one-byte tag length and
 * its bytes follow, then a two-byte count placeholder. encodeRecord appends each record's bytes
 * and counts them, and toBytes snapshots the buffer, patches in the real count and caches the
 * result.
 */
package com.e.a.b.event;

import com.e.a.error.InvalidDataException;
import com.e.a.util.ByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One sub package: a header built from the key, followed by the encoded records.
 */
public class PayloadBatch implements RecordEncoder {
    private SubPackageKey key;
    private byte[] header;
    private ByteArrayOutputStream buffer;
    /**
     * Buffer offset of the two-byte count.
     */
    private int headerEnd;
    private int count;
    private byte[] cachedBytes;
    private byte[] groupBytes;
    private byte[] subGroupBytes;
    private byte[] tagBytes;
    private int recordHeaderSize;

    private PayloadBatch(SubPackageKey key) {
        // Fixed 12-byte block; the key bytes fill it from the start and the rest stays zero.
        this.header = new byte[12];
        this.buffer = new ByteArrayOutputStream();
        this.headerEnd = 0;
        this.count = 0;
        this.cachedBytes = null;
        this.recordHeaderSize = 0;
        this.key = key;
        // getBytes uses the platform default charset, and each of the four key strings must be
        // non-null here.
        this.groupBytes = key.getGroup().getBytes();
        this.subGroupBytes = key.getSubGroup().getBytes();
        byte[] macBytes = key.getKey().getBytes();
        // The key must encode to 12 bytes or fewer, or arraycopy throws an index exception.
        System.arraycopy(macBytes, 0, header, 0, macBytes.length);
        this.tagBytes = key.getTag().getBytes();
    }

    protected static PayloadBatch create(SubPackageKey key, int maxSize)
            throws InvalidDataException, IOException {
        PayloadBatch batch = new PayloadBatch(key);
        batch.writeHeader(maxSize);
        return batch;
    }

    public static String toSubPackageName(SubPackageKey key) {
        // Example: group "wifi", subGroup "1.0", key "k" and tag "t" give "wifi/1.0/k/t".
        return key.getGroup() + "/" + key.getSubGroup()
                + "/" + key.getKey() + "/" + key.getTag();
    }

    private void writeHeader(int maxSize) throws InvalidDataException, IOException {
        recordHeaderSize = computeHeaderLength();
        // Throws before writing anything when the header alone exceeds maxSize.
        if (recordHeaderSize > maxSize) {
            throw new InvalidDataException("append event reached max size");
        }

        // The (byte) cast keeps only the low 8 bits of the length, as does the tag prefix below.
        buffer.write((byte) subGroupBytes.length);
        buffer.write(subGroupBytes);
        // The group bytes carry a 2-byte length prefix, as counted by computeHeaderLength.
        buffer.write(ByteConverter.toBytes(groupBytes.length, 2));
        buffer.write(groupBytes);
        buffer.write(header);
        buffer.write((byte) tagBytes.length);
        buffer.write(tagBytes);

        // Placeholder for the record count, filled in by writeCount().
        headerEnd = buffer.size();
        // 1 is only a placeholder; toBytes writes the real count.
        byte[] countBytes = ByteConverter.toBytes(1, 2);
        buffer.write(countBytes);
    }

    private int computeHeaderLength() {
        // Example: subGroup "1.0", group "wifi" and an empty tag give 1 + 3 + 2 + 4 + 12 + 1 + 0 +
        // 2 = 25.
        return 1 + subGroupBytes.length
                + 2 + groupBytes.length
                + 12 + 1 + tagBytes.length + 2;
    }

    private void writeCount() {
        byte[] countBytes = ByteConverter.toBytes(count, 2);
        // Only the cached copy is patched; buffer keeps the placeholder.
        System.arraycopy(countBytes, 0, cachedBytes, headerEnd, 2);
    }

    @Override
    public int encodeRecord(ReportRecord record, int maxSize) throws InvalidDataException {
        byte[] recordBytes = record.toBytes();
        int length = recordBytes.length;

        // Only the record is checked against maxSize; the header cost is reported separately
        // through getByteSize.
        if (length > maxSize) {
            throw new InvalidDataException("append event reached max size");
        }
        try {
            buffer.write(recordBytes);
            count += 1;
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure 0 is returned and count is not raised.
            return 0;
        }
    }

    @Override
    public int getRecordCount() {
        return count;
    }

    @Override
    public byte[] toBytes() {
        byte[] result;
        if (count == 0) {
            // A batch with no records contributes no bytes, header included.
            result = new byte[0];
        } else if (cachedBytes != null) {
            result = cachedBytes;
        } else {
            cachedBytes = buffer.toByteArray();
            writeCount();
            result = cachedBytes;
        }
        return result;
    }

    @Override
    public int getByteSize() {
        // Header length only, as computed by computeHeaderLength.
        return recordHeaderSize;
    }
}
