/*
 * Sorts account type codes by numeric range and recognises three fixed official account IDs. Codes
 * below 100 are users, 100 to 199 are official, and 200 upward are system; isNonUser covers both
 * upper ranges. ASSISTANT (999) falls in the system range.
 */
package com.syralia.cca.comp.database.constants;

import android.text.TextUtils;

public class FriendType {

    public static final int NORMAL = 1;

    public static final int SECRET = 2;


    /**
     * 是否用户
     */
    public static final int ISUSER = 100;

    /**
     * 是否官方账号
     */
    public static final int ISOFFICIAL = 200;

    /**
     * 是否小助手
     */
    public static final int ASSISTANT = 999;

    /**
     * 需要记录的公众用户(EN,CN,KH)
     */
    public static final String NEED_TO_RECORD_OFFICIAL_ID_EN = "4000050";
    public static final String NEED_TO_RECORD_OFFICIAL_ID_CN = "4000051";
    public static final String NEED_TO_RECORD_OFFICIAL_ID_KH = "4000049";



    /**
     * 判断是否为用户
     * @param type
     * @return
     */
    public static boolean isUser(int type) {
        // NORMAL (1) and SECRET (2) both fall here; there is no lower bound, so negative values
        // also count as users.
        return type < ISUSER;
    }

    /**
     * 是否为官方账号
     * @param type
     * @return
     */
    public static boolean isOfficial(int type) {
        // Half-open range [100, 200): 100 is official and 200 is not.
        return type >= ISUSER && type < ISOFFICIAL;
    }

    /**
     * Matches by exact string equality through TextUtils.equals, so a null userId returns false
     * rather than throwing.
     */
    public static boolean isNeedToRecordOfficial(String userId) {
        return TextUtils.equals(NEED_TO_RECORD_OFFICIAL_ID_CN, userId) ||
                TextUtils.equals(NEED_TO_RECORD_OFFICIAL_ID_EN, userId) ||
                TextUtils.equals(NEED_TO_RECORD_OFFICIAL_ID_KH, userId);
    }

    /**
     * 是否为系统账号
     * @param type
     * @return
     */
    public static boolean isSystem(int type) {
        return type >= ISOFFICIAL;
    }

    /**
     * 是否为非用户账号
     * @param type
     * @return
     */
    public static boolean isNonUser(int type) {
        // Same as isOfficial or isSystem taken together; for example, 150 and 999 both return
        // true.
        return type >= ISUSER;
    }

    /**
     * 判断是否为小助手
     * @param type
     * @return
     */
    public static boolean isAssistant(int type) {
        return type == ASSISTANT;
    }
}
