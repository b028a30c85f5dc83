/*
 * Lists the action types a scanned code asks the user to confirm; transformToPcLoginType maps the
 * server's integer type onto them.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

/**
 * Desc : 扫码确认的操作类型（扫码信息中的 type）
 */
public enum PcLoginType {
    /**
     * 登录官方平台
     */
    LOGIN_PLATFORM,
    /**
     * 管理员绑定
     */
    MANAGER_BOND,
    /**
     * PC 端登录（聊天界面二次确认）
     */
    LOGIN_PC,
    /**
     * 修改密码
     */
    MODIFY_PASSWORD;

    public static PcLoginType transformToPcLoginType(int type) {
        switch (type) {
            case 1:
                return LOGIN_PLATFORM;
            case 2:
                return MANAGER_BOND;
            case 3:
                return LOGIN_PC;
            case 4:
                return MODIFY_PASSWORD;
            // Any value outside 1 to 4 yields null, so callers must check for it.
            default:
                return null;
        }
    }
}
