/*
 * Holds two preference key strings: one for the personal QR code data and one for the
 * personalized-setting version.
 */
package com.syralia.cca.module.mine.keys;

import com.syralia.cca.module.base.util.BasePrefs;

public class MineConstants extends BasePrefs {
    //个人二维码数据
    public static final String MY_QRCODE_DATA_KEY = "MY_QRCODE_DATA";

    //个性化配置版本号
    public static final String PERSONALIZED_SETTING_VERSION_KEY = "PERSONALIZED_SETTING_VERSION";

}
