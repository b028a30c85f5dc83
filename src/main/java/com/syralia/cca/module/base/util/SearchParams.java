/*
 * Holds string constants naming search and selection options. The private constructor leaves
 * INSTANCE as the only object of this class. Because the fields are compile-time constant strings,
 * callers copy their values inline, so changing a value requires recompiling every caller.
 */
package com.syralia.cca.module.base.util;

import org.jetbrains.annotations.NotNull;

public final class SearchParams {

    public static final SearchParams INSTANCE = new SearchParams();

    private SearchParams() {

    }

    /**
     * Each key must stay unique among these constants and must match the name the reading side
     * looks up, since values are matched by plain string equality.
     */
    @NotNull
    public static final String SEARCH_MODE = "searchMode";
    @NotNull
    public static final String WITH_SEL = "withSel";
    @NotNull
    public static final String HAS_TYPE_TAB = "hasTypeTab";

    /**
     * Keys for narrowing results by user or room, or for marking users that cannot be chosen.
     */
    @NotNull
    public static final String FILTER_USER_ID = "filterUserId";
    @NotNull
    public static final String FILTER_USER_IDS = "filterUserIds";
    @NotNull
    public static final String DISABLE_USER_IDS = "disableUserIds";
    @NotNull
    public static final String FILTER_ROOM_ID = "filterRoomId";
    @NotNull
    public static final String COUNT = "count";
    @NotNull
    public static final String USER_IDS = "userIds";
    @NotNull
    public static final String SHARE = "share";
    @NotNull
    public static final String CC_ID = "ccId";
    @NotNull
    public static final String USER_ID = "userId";
    @NotNull
    public static final String ROOM_ID = "roomId";
    @NotNull
    public static final String NO_MASTER = "noMaster";
    @NotNull
    public static final String FROM_TYPE = "fromType";
    @NotNull
    public static final String IS_COMMERCE = "isCommerce";
    @NotNull
    public static final String HAS_QR_CODE_ICON = "hasQrCodeIcon";
    @NotNull
    public static final String ONLY_USER = "onlyUser";
    @NotNull
    public static final String ONLY_FRIEND = "onlyFriend";
    @NotNull
    public static final String SHOW_COUNT = "showCount";
    @NotNull
    public static final String IS_SHARE_COMMERCE = "isShareCommerce";
    @NotNull
    public static final String VOCATION_ID = "vocationId";
    @NotNull
    public static final String POSITION_ID = "positionId";
    @NotNull
    public static final String ROLE_TYPE = "roleType";
    @NotNull
    public static final String WITHOUT_ME = "withoutMe";

}
