/*
 * Holds nine int codes as public constants: seven from 10001 to 10007 for comment, like and moment
 * events, and two notify codes, 4001 and 4002. It adds no behaviour to BaseManager.
 */
package com.syralia.cca.module.moment.common;

import com.syralia.cca.module.base.manager.BaseManager;

public class MomentCodes extends BaseManager {
    public static final int CODE_COMMENT_ADDED = 10001;

    public static final int CODE_COMMENT_REMOVED = 10002;

    public static final int CODE_LIKE_ADDED = 10003;

    public static final int CODE_LIKE_REMOVED = 10004;

    public static final int CODE_MOMENT_DELETED = 10005;

    public static final int CODE_MOMENT_PUBLISHED = 10006;

    public static final int CODE_MOMENT_UPDATED = 10007;

    public static final int CODE_NOTIFY_ONE = 4001;

    public static final int CODE_NOTIFY_TWO = 4002;


}
