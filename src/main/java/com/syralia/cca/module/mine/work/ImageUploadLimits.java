/*
 * Image upload limits: a count of 5 and a size of 5 * 1024 * 1024 = 5,242,880 bytes.
 */
package com.syralia.cca.module.mine.work;

public final class ImageUploadLimits {
    public static final int MAX_FILE_COUNT = 5;
    public static final int MAX_FILE_SIZE = MAX_FILE_COUNT * 1024 * 1024;
}
