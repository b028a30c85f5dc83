/*
 * Maps integer socket message codes to descriptive type strings and decides which codes are
 * filtered. Codes 1 to 9 each have a constant. Any other code gives UNKNOWN. Every code except 6
 * (send message) counts as filtered, unknown codes included.
 */
package com.syralia.cca.comp.remote.bean;

/**
 *
 * 消息类型定义
 */
public class WebSocketMessageType {
    /**
     * 应答包
     */
    public static final String ACK = "应答包";
    /**
     * 心跳包
     */
    public static final String PING = "PING";
    /**
     * 心跳包
     */
    public static final String PONG = "PONG";

    /**
     * 用户下线
     */
    public static final String USER_OFFLINE = "用户下线";

    /**
     * 系统消息
     */
    public static final String SYSTEM_NOTICE = "系统消息";
    /**
     * 发送消息
     */
    public static final String SEND_MESSAGE = "发送消息";
    /**
     * 消息通知
     */
    public static final String MESSAGE_NOTICE = "消息通知";

    /**
     * 用户通知
     */
    public static final String USER_NOTICE = "用户通知";

    /**
     * 群通知
     */
    public static final String ROOM_NOTICE = "群通知";

    /**
     * Returned by getDesc for any code outside 1 to 9.
     */
    public static final String UNKNOWN = "未知";

    /**
     * 根据 code 获取类型描述
     * @param code code
     * @return 类型描述
     */
    public static String getDesc(int code) {
        // Example: getDesc(4) returns USER_OFFLINE, and getDesc(0) returns UNKNOWN.
        switch (code) {
            case 1:
                return ACK;
            case 2:
                return PING;
            case 3:
                return PONG;
            case 5:
                return SYSTEM_NOTICE;
            case 6:
                return SEND_MESSAGE;
            case 7:
                return MESSAGE_NOTICE;
            case 8:
                return USER_NOTICE;
            case 9:
                return ROOM_NOTICE;
            case 4:
                return USER_OFFLINE;
            default:
                return UNKNOWN;
        }
    }

    // 除发送消息 (6) 以外的类型都属于过滤类型
    public static boolean inFilterType(int code) {
        // Example: 6 gives false, while 7, 0 and -1 all give true.
        return code != 6;
    }

}
