package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for walle's channel reader: finds the APK Signing Block just before the zip's central
 * directory and reads the JSON entry (id 0x71777777) that the channel packer writes there,
 * {"channel": "...", ...}. No file, no signing block or no channel there gives null.
 */
public final class ChannelReader {

    private static final int CHANNEL_ID = 0x71777777;
    private static final long EOCD_SIGNATURE = 0x06054b50L;

    private ChannelReader() {
    }

    public static ChannelInfo get(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] value = findEntry(file, CHANNEL_ID);
            if (value == null) {
                return null;
            }
            String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
            return channel == null ? null : new ChannelInfo(channel);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the signing block's entry with this id, or null. */
    private static byte[] findEntry(RandomAccessFile file, int id) throws Exception {
        long length = file.length();
        // end of central directory: 22 bytes plus a comment of at most 65535
        int tail = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer end = read(file, length - tail, tail);
        long cdOffset = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if ((end.getInt(i) & 0xFFFFFFFFL) == EOCD_SIGNATURE && (end.getShort(i + 20) & 0xFFFF) == tail - 22 - i) {
                cdOffset = end.getInt(i + 16) & 0xFFFFFFFFL;
                break;
            }
        }
        if (cdOffset < 32) {
            return null;
        }
        // block footer: size (8 bytes), magic "APK Sig Block 42" (16 bytes)
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long start = cdOffset - blockSize - 8;
        if (blockSize < 24 || start < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // after the leading size: pairs of (8-byte length, 4-byte id, value) up to the footer
        ByteBuffer pairs = read(file, start + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (pairId == id) {
                return value;
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
