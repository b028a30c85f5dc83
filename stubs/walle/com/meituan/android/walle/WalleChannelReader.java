// Stand-in for Walle (com.meituan.android.walle:library), which no registry serves.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that Walle writes into the APK Signing Block (pair id 0x71777777, a JSON
 * object with a "channel" key) of the installed APK.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /** The APK's channel, or defaultChannel when the APK carries none or cannot be read. */
    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return defaultChannel;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return defaultChannel;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readChannelBlock(file);
            if (json == null) {
                return defaultChannel;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readChannelBlock(RandomAccessFile file) throws IOException {
        long centralDirOffset = findCentralDirectoryOffset(file);
        if (centralDirOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        // The pairs lie between the leading size field and the trailing size and magic.
        ByteBuffer pairs = read(file, centralDirOffset - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Finds the End of Central Directory record (its comment is at most 65535 bytes). */
    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < 22) {
            return -1;
        }
        int tail = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer buffer = read(file, length - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if (buffer.getInt(i) == 0x06054b50) {
                return buffer.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
