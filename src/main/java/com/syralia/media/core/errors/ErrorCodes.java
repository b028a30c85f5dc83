/*
 * Builds error codes by adding one through eight to a base of 90000, which gives 90001 to 90008.
 * offsetCode moves any code into a second range by adding a fixed offset of 100000.
 */
package com.syralia.media.core.errors;

public final class ErrorCodes {
    /**
     * 错误码基数
     */
    private static final int ERROR_BASE = 90000;

    /**
     * 错误码偏移量
     */
    private static final int ERROR_OFFSET = 100000;

    public static final int ERROR_CODE_1 = ERROR_BASE + 1;

    public static final int ERROR_CODE_2 = ERROR_BASE + 2;

    public static final int ERROR_CODE_3 = ERROR_BASE + 3;

    public static final int ERROR_CODE_4 = ERROR_BASE + 4;

    public static final int ERROR_CODE_5 = ERROR_BASE + 5;

    public static final int ERROR_CODE_6 = ERROR_BASE + 6;

    public static final int ERROR_CODE_7 = ERROR_BASE + 7;

    public static final int ERROR_CODE_8 = ERROR_BASE + 8;

    public static final ErrorCodes INSTANCE = new ErrorCodes();

    private ErrorCodes() {}

    /**
     * Adds 100000 to the given code. For example, ERROR_CODE_3 = 90003 becomes 190003, and any int
     * is accepted without a range check.
     */
    public final int offsetCode(int errorCode) {
        return errorCode + ERROR_OFFSET;
    }
}
