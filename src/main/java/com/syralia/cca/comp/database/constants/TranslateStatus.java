/*
 * Integer translation states for a message: none, success, in progress and failed are 0 to 3, and
 * collapsed after success is 13.
 */
package com.syralia.cca.comp.database.constants;

public class TranslateStatus {

    /**
     * 未翻译
     */
    public static final int NONE = 0;

    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 翻译中
     */
    public static final int ING = 2;

    /**
     * 翻译失败 再次翻译
     */
    public static final int FAIL = 3;

    /**
     * 翻译成功，但收起
     */
    public static final int COLLAPSE = 13;





}
