/*
 * Turns a protobuf ByteString into a String by decoding its bytes with the platform default
 * charset.
 */
package com.syralia.cca.comp.remote.util;

import com.google.protobuf.ByteString;

/**
 * ByteString 转字符串辅助类
 */
public final class ByteStringHelper {

    public static String byteStringToString(MessageEntityConverter converter, ByteString bytes) {
        return new String(bytes.toByteArray());
    }
}
