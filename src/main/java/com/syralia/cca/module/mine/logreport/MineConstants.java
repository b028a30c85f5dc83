/*
 * Holds five integer codes as static constants: two for binding and changing a phone, and three
 * for front, back and voice notices.
 */
package com.syralia.cca.module.mine.logreport;

import com.syralia.cca.module.base.manager.BaseManager;

public class MineConstants extends BaseManager {

    public static final int CODE_BIND_PHONE = 10001;
    public static final int CODE_CHANGE_PHONE = 10002;
    public static final int CODE_NOTICE_FRONT = 4001;
    public static final int CODE_NOTICE_BACK = 4002;
    public static final int CODE_NOTICE_VOICE = 4003;
}
