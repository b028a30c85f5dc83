/*
 * Holds five integer message codes as constants on a BaseManager subclass. Each value equals the
 * number in its name.
 */
package com.syralia.cca.manager;

import com.syralia.cca.module.base.manager.BaseManager;

public class MessageTypes extends BaseManager {
    public static final int MESSAGE_CODE_1001 = 1001;
    public static final int MESSAGE_CODE_1002 = 1002;
    public static final int MESSAGE_CODE_1015 = 1015;
    public static final int MESSAGE_CODE_1252 = 1252;
    public static final int MESSAGE_CODE_1020 = 1020;
}
