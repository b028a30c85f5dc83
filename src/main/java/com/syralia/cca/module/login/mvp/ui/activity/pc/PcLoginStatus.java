/*
 * Maps the PC login confirmation states to the int codes 10 to 13 and back.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

/**
 * Desc : 二次确认状态
 */
public enum  PcLoginStatus {
    /**
     * 正常
     */
    NORMAL(10),
    /**
     * 失效
     */
    INVALID(11),
    /**
     * 失败
     */
    FAILED(12),
    /**
     * 登录中（处于聊天界面）
     */
    LOGGING(13);

    private final int value;

    PcLoginStatus(int value) {
        this.value = value;
    }

    /**
     * Any code outside 10 to 13 yields null, so callers must handle a missing status.
     */
    public static PcLoginStatus getStatus(int status) {
        switch (status) {
            case 10:
                return NORMAL;
            case 11:
                return INVALID;
            case 12:
                return FAILED;
            case 13:
                return LOGGING;
            default:
                return null;
        }
    }

    /**
     * Null or an unmatched value falls back to 10, the NORMAL code, so getValue(getStatus(99))
     * returns 10.
     */
    public static int getValue(PcLoginStatus pcLoginStatus) {
        if (pcLoginStatus == NORMAL) {
            return 10;
        } else if (pcLoginStatus == INVALID) {
            return 11;
        } else if (pcLoginStatus == FAILED) {
            return 12;
        } else if (pcLoginStatus == LOGGING) {
            return 13;
        } else {
            return 10;
        }
    }
}
