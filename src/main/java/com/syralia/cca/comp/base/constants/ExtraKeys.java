/*
 * Holds shared constants, nearly all of them short strings named as keys, plus a few int and long
 * values at the end. Every field is static final and set from a literal, so javac copies each
 * value into the classes that read it; a changed value reaches a caller only after that caller is
 * recompiled. Several names share one string, and others differ only in letter case, which decides
 * whether two names reach the same stored entry.
 */
package com.syralia.cca.comp.base.constants;

public class ExtraKeys {
    /**
     * The value is a dotted package-style name held as a plain string, so nothing ties it to a
     * real package and a rename elsewhere leaves it unchanged.
     */
    public static final String messagerPackage = "com.syralia.messager";
    public static final String cancelTop = "cancel_top";
    /**
     * countExtra below holds the same "count", so values stored under either name land in one
     * entry; the same holds for userIds and userIdsExtra, isRoomExtra and isRoom, roomIdExtra and
     * roomId, pathExtra and filePath, and type and typeExtra.
     */
    public static final String count = "count";
    public static final String withConversation = "withConversation";
    public static final String withNotify = "withNotify";
    public static final String uniqueTagKey = "unique_tag";

    public static final String groupAnnouncementKey = "EXTRA_GROUP_ANNOUNCEMENT";
    public static final String subCommerceKey = "SUB_COMMERCE";
    public static final String filterUserIdKey = "filterUserId";
    public static final String filterUserIdsKey = "filterUserIds";
    public static final String filterRoomIdKey = "filterRoomId";
    public static final String assignRoomIdKey = "assignRoomId";
    /**
     * String keys match only on exact, case-sensitive equality, so "CCID" here and "ccId" in ccId
     * below are two separate entries.
     */
    public static final String ccIdKey = "CCID";


    public static final String greetingParcelableKey = "EXTRA_GREETING_PARCELABLE";

    public static final String topicIdKey = "TOPIC_ID";
    public static final String historyMatchOfflineEntranceKey = "HISTORY_MATCH_OFFLINE_ENTRANCE";

    /**
     * attachmentsKey and attachmentKey differ only by a trailing s, giving two distinct keys that
     * a typo easily swaps.
     */
    public static final String attachmentsKey = "attachments";
    public static final String sizeKey = "SIZE";
    public static final String imageAttachmentsKey = "imageAttachments";
    public static final String videoAttachmentsKey = "videoAttachments";
    public static final String attachmentKey = "attachment";

    public static final String idKey = "ID";
    public static final String titleKey = "TITLE";
    public static final String dirKey = "DIR";
    /**
     * "TYPE" here is a different key from the lowercase "type" held by type and typeExtra.
     */
    public static final String typeKey = "TYPE";
    public static final String userIds = "userIds";
    public static final String startTimeKey = "START_TIME";
    public static final String deviceIdKey = "cca_device_id";
    public static final String messageIds = "messageIds";
    public static final String topicList = "topicList";
    public static final String unknownValue = "unknown";

    public static final String deleteKey = "delete";

    public static final String tagIdKey = "TAG_ID";
    public static final String nameExtra = "name";
    /**
     * pathExtra and filePath both hold "path", while pathKey holds "PATH", a separate key because
     * of case.
     */
    public static final String pathExtra = "path";
    public static final String contentExtra = "content";
    public static final String isRoomExtra = "isRoom";
    public static final String userIdsExtra = "userIds";
    public static final String countExtra = "count";
    public static final String roomIdExtra = "roomId";

    public static final String descKey = "DESC";
    public static final String imageMessage = "imageMessage";
    public static final String videoMessage = "videoMessage";
    public static final String shareText = "shareText";
    public static final String shareUri = "shareUri";
    public static final String cardName = "cardName";
    public static final String isShare = "isShare";
    public static final String cannotShare = "cannotShare";
    public static final String shareType = "shareType";

    public static final String mediaBeans = "mediaBeans";

    public static final String transfParams = "transfParams";
    public static final String transfMessage = "transfMessage";

    public static final String needToFetchCallShowKey = "need_to_fetch_callshow";

    public static final String maskPersons = "maskPersons";

    public static final String filePath = "path";

    public static final String searchTypeKey = "searchType";

    public static final String offsetKey = "OFFSET";

    public static final String ccId = "ccId";
    public static final String memberId = "memberID";
    public static final String stateKey = "STATE";
    public static final String avatarKey = "AVATAR";
    public static final String messageKey = "MESSAGE";
    public static final String errorCodeKey = "ERROR_CODE";
    public static final String positionKey = "POSITION";
    public static final String medias = "medias";

    public static final String paths = "paths";
    public static final String canNullKey = "canNull";
    public static final String indexKey = "INDEX";
    public static final String userRelation = "userRelation";

    public static final String callShowContainerOriginKey = "call_show_container_origin";
    /**
     * urlKey ("URL"), urlExtra ("url") and urlsKey ("URLS") are three distinct keys; reading with
     * one never finds a value written with another.
     */
    public static final String urlKey = "URL";
    public static final String md5Key = "MD5";
    public static final String remarkKey = "REMARK";
    /**
     * uriKey holds "URI" and uriExtra holds "uri"; as with the other upper- and lowercase pairs,
     * these name separate entries.
     */
    public static final String uriKey = "URI";

    public static final String dataKey = "DATA";
    public static final String emojiCatlogKey = "emojiCatlog";
    public static final String emojiTypeKey = "emojiType";
    public static final String isRichTextKey = "isRichText";
    public static final String tagDragTransientKey = "tag_drag_transient";

    public static final String fromWhereKey = "FROM_WHERE";

    public static final String targetIdsIndex = "targetIdsIndex";
    public static final String chooseActionKey = "EXTRA_CHOOSE_ACTION";
    public static final String hasSecretKey = "hasSecret";

    /**
     * member and members differ only by the final s and so name two separate entries.
     */
    public static final String member = "member";
    public static final String members = "members";
    public static final String noRight = "noRight";
    public static final String urlMessage = "urlMessage";

    public static final String isRoom = "isRoom";
    public static final String isFriend = "isFriend";
    public static final String isManager = "isManager";
    public static final String isMaster = "isMaster";
    public static final String noMaster = "noMaster";
    public static final String addMember = "addMember";

    public static final String text = "text";
    public static final String callShowFirstCheckKey = "call_show_first_check";
    public static final String timestampKey = "timestamp";
    /**
     * The file name equals defaultIncomeShowName plus ".mp4", but each is its own literal, so
     * editing one leaves the other unchanged.
     */
    public static final String defaultIncomeShowFileName = "default_income_show.mp4";
    public static final String defaultIncomeShowName = "default_income_show";

    public static final String isFromSignIn = "isFromSignIn";
    public static final String ticketKey = "ticket";
    public static final String regionKey = "region";
    public static final String mobileKey = "mobile";
    public static final String loaderTypeKey = "loaderType";

    public static final String isGrid = "isGrid";

    /**
     * toId, toIds and toUserIds are three different keys; the single and plural forms do not share
     * an entry.
     */
    public static final String toId = "toId";
    public static final String fromKey = "FROM";
    public static final String toIds = "toIds";
    public static final String isCreateCardKey = "isCreateCard";
    public static final String greetingCardJsonKey = "EXTRA_GREETING_CARD_JSON";
    public static final String greetingCardIdKey = "EXTRA_GREETING_CARD_ID";
    public static final String hasOfficialKey = "hasOfficial";
    public static final String hasNotice = "hasNotice";
    public static final String toMe = "toMe";
    public static final String officialPerson = "officialPerson";
    public static final String hasReturnKey = "hasReturn";
    public static final String urlsKey = "URLS";
    /**
     * nameKey ("NAME") and nameExtra ("name") are separate keys, as are contentKey ("CONTENT") and
     * contentExtra ("content").
     */
    public static final String nameKey = "NAME";
    public static final String isViewModeExtra = "EXTRA_IS_VIEW_MODE";
    public static final String isCreateRoomKey = "isCreateRoom";
    public static final String callShowIsOpenKey = "call_show_is_open";
    public static final String rightButton = "rightButton";
    public static final String businessId = "businessId";
    public static final String categoryId = "categoryId";
    /**
     * The value starts with a capital N, so a lookup spelled "noRemind" does not match it.
     */
    public static final String noRemind = "NoRemind";
    public static final String onlyPicture = "onlyPicture";
    public static final String onlyVideo = "onlyVideo";


    public static final String callShowIsClickedKey = "call_show_is_clicked";
    public static final String callShowCloseAreaKey = "call_show_close_area";
    public static final String callShowFirstInKey = "call_show_first_in";
    public static final String callShowFromNetJsonKey = "call_show_from_net_json";
    public static final String callShowUserIdKey = "call_show_user_id";
    public static final String userId = "userId";
    public static final String isFromFollowKey = "IS_FROM_FOLLOW";
    public static final String remind = "remind";
    public static final String transferAssistantNameKey = "transfer_assistant_name";
    public static final String transferAssistantAvatarKey = "transfer_assistant_avatar";
    public static final String isNeedTips = "isNeedTips";
    public static final String isMoment = "isMoment";
    public static final String isCommerce = "isCommerce";
    public static final String isOriginalKey = "isOriginal";
    public static final String noOriginalKey = "noOriginal";
    public static final String isCollect = "isCollect";
    public static final String shownCount = "shownCount";
    public static final String cacheTypeKey = "CACHE_TYPE";
    public static final String noPreviewKey = "noPreview";
    public static final String toolbarTitle = "toolbarTitle";
    public static final String toolbarLeftText = "toolbarLeftText";
    public static final String searchKey = "searchKey";
    public static final String userActionUrlsKey = "KEY_USER_ACTION_URLS";

    /**
     * 经纬度
     */
    public static final String lngKey = "lng";
    public static final String latKey = "lat";
    public static final String addrKey = "addr";

    public static final String isFromPcLogin = "isFromPcLogin";
    public static final String seekPositionKey = "SEEK_POSITION";


    /**
     * CallExtraKeys also has a durationKey, holding "DURATION"; the two fields share a name but
     * hold keys that differ in case, so which class is imported decides which entry is used.
     */
    public static final String durationKey = "duration";
    /**
     * jiguangSceneKey holds "scene" without the SDK_EXTRA_ prefix that the seven keys after it
     * share.
     */
    public static final String jiguangSceneKey = "scene";
    public static final String jiguangSdkExtraStateKey = "SDK_EXTRA_STATE";
    public static final String jiguangSdkExtraAccessCodeKey = "SDK_EXTRA_ACCESS_CODE";
    public static final String jiguangSdkExtraCountryCodeKey = "SDK_EXTRA_COUNTRY_CODE";
    public static final String jiguangSdkExtraOauthTypeKey = "SDK_EXTRA_OAUTH_TYPE";
    public static final String jiguangSdkExtraErrorMsgKey = "SDK_EXTRA_ERROR_MSG";
    public static final String jiguangSdkExtraLanguageKey = "SDK_EXTRA_LANGUAGE";
    public static final String jiguangSdkExtraClientIdKey = "SDK_EXTRA_CLIENT_ID";


    /**
     * toRoomIds and roomIds below are separate keys, and roomIds differs from roomId only by the
     * final s.
     */
    public static final String toRoomIds = "toRoomIds";
    public static final String isPcOnlineKey = "is_pc_online";

    public static final String dataTypeKey = "DATA_TYPE";

    public static final String recordType = "RECORD";

    public static final String imageType = "IMG";
    public static final String needUploadKey = "needUpload";

    public static final String gameTypeKey = "gameType";

    public static final String commerces = "commerces";

    public static final String emojiPackage = "emojiPackage";
    public static final String roomId = "roomId";
    public static final String roomIds = "roomIds";

    public static final String pathKey = "PATH";

    public static final String fromUserType = "fromUserType";

    /**
     * The value ends in an underscore, so text appended to it follows directly, for example
     * "skin_" + "blue" gives "skin_blue".
     */
    public static final String skinPrefix = "skin_";

    public static final String uriExtra = "uri";

    public static final String matchSuccess = "match_success";

    /**
     * An Android permission name takes effect only where it exactly matches a declared permission,
     * so this string has to stay identical to that declaration.
     */
    public static final String messageBroadcastPermission = "com.syralia.cca.permission.MESSAGE_BROADCAST";
    public static final String hasRoomKey = "hasRoom";

    public static final String pushServiceStopAction = "action_message_push_service_stop_success";

    /**
     * A fully qualified class name held as a string is not checked by the compiler, so moving or
     * renaming the class it spells leaves this value stale without any build error.
     */
    public static final String loginActivityName = "com.syralia.cca.module.login.sdk.activity.SyraliaLoginActivity";
    /**
     * The value is the String "99999", not a number: comparing it as text puts "100000" before it
     * because '1' sorts below '9', so numeric checks must parse it first.
     */
    public static final String maxValue99999 = "99999";

    public static final String actionExit = "action_exit";

    public static final String idListKey = "ID_LIST";

    public static final String contentKey = "CONTENT";
    public static final String actionKey = "ACTION";
    public static final String withSelKey = "withSel";
    public static final String greetingCard = "greetingcard";
    public static final String isOne = "isOne";
    public static final String oneBusiness = "oneBusiness";
    public static final String withCamera = "withCamera";
    public static final String cardMessage = "cardMessage";
    public static final String sortType = "sortType";
    public static final String urlExtra = "url";
    /**
     * type and typeExtra are two names for the same "type" key and can be used interchangeably.
     */
    public static final String type = "type";
    public static final String typeExtra = "type";
    public static final String toUserIds = "toUserIds";

    /**
     * These static final int fields are compile-time constants, so they can serve as switch case
     * labels; putting sdkValueTwo and twoValue, both 2, in one switch fails to compile as a
     * duplicate label.
     */
    public static final int sdkValueOne = 1;
    public static final int sdkValueTwo = 2;
    public static final int sdkCode20200 = 20200;
    public static final int sdkCode20201 = 20201;
    public static final int sdkCode20202 = 20202;
    public static final int sdkCode20203 = 20203;
    public static final int sdkCode10 = 10;
    public static final int sdkCode11 = 11;
    public static final int code111111 = 111111;
    public static final int twoValue = 2;
    public static final int code1129 = 1129;
    /**
     * The only long here; comparing it with an int promotes the int, so an int holding -2 equals
     * it, but it cannot be a case label in an int switch.
     */
    public static final long valueMinusTwo = -2L;
}
