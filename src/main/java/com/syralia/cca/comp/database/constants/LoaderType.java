/*
 * Integer IDs for data loaders: contact lists use 1 to 7, group lists 8 and 9, chat messages 10,
 * community 11 and service accounts 12. Every value is distinct, so no two loader kinds share an
 * ID.
 */
package com.syralia.cca.comp.database.constants;

public class LoaderType {

    public final static int CHAT_MESSAGE = 10;

    /**
     * 联系人好友
     */
    public final static int CONTACT_FRIEND = 1;

    /**
     * 被屏蔽好友
     */
    public final static int CONTACT_BLOCKED = 2;
    /**
     * 关注好友
     */
    public final static int CONTACT_MOMENT = 3;
    /**
     * 最近加入好友
     */
    public final static int CONTACT_RECENTLY = 4;
    /**
     * 官方账号
     */
    public final static int CONTACT_OFFICIAL = 5;

    /**
     * 同校好友
     */
    public final static int CONTACT_NETWORK = 6;

    /**
     * 新好友
     */
    public final static int CONTACT_NEW = 7;
    /**
     * 正常群组
     */
    public final static int GROUP_NORMAL = 8;
    /**
     * 群组成员
     */
    public final static int GROUP_MEMBER = 9;

    public final static int COMMUNITY_MASK = 11;

    /**
     * 服务号列表
     */
    public final static int SERVICE_OFFICIAL = 12;

}
