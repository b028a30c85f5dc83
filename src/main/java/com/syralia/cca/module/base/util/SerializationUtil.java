/*
 * Deep-copies a list by writing it to an in-memory byte array with Java serialization and reading
 * it back.
 */
package com.syralia.cca.module.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SerializationUtil {

    /**
     * 通过序列化深拷贝列表，元素必须实现 Serializable；失败时返回原列表
     */
    public static <T> List<T> deepCopy(List<T> src) {
        // Null or empty input comes back as the same instance.
        if (src == null || src.isEmpty()) {
            return src;
        }

        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }
}
