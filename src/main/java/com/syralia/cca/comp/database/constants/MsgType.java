/*
 * Message type codes and predicates that sort them into groups. Codes 1 to 13 are ordinary
 * content, 21 and 22 are calls, 31 is schedule, and 10051 upward are system and notification
 * messages. The helpers decide which types are disabled for strangers, blocked from forwarding,
 * unknown, system-generated or left out of conversation lists, and map a type to an upload MIME
 * type.
 */
package com.syralia.cca.comp.database.constants;

import java.util.Arrays;
import java.util.List;

public class MsgType{
    //未知消息
    public static final int UNKNOWN = 0;
    //文本消息
    public static final int TEXT=1;
    //图片消息
    public static final int PICTURE=2;
    //音频消息
    public static final int AUDIO=3;
    //视频消息
    public static final int VIDEO=4;
    //文件消息
    public static final int FILE=5;
    //名片消息
    public static final int CARD=6;
    //坐标消息
    public static final int LOCATION=7;
    //表情消息
    public static final int EMOJI=8;
    //json消息,游戏消息
    public static final int GAME=9;
    //超链接消息
    public static final int URL=10;
    //文件加图片
    public static final int RICH_TEXT=11;
    //用户消息（匹配或其他）
    public static final int INFO=12;
    //礼物消息
    public static final int GIFT=13;
    //语音电话
    public static final int PHONE_VOICE=21;
    //视频电话
    public static final int PHONE_VIDEO=22;
    //日程消息
    public static final int SCHEDULE=31;
    //接受陌生人消息需要好友验证
    public static final int SYS_VERIFY=10051;
    //"我们不是好友,首先发送验证,然后成功才可以聊天"
    public static final int SYS_TEXT=10052;
    //*"不是好友，此消息不予发送" —— >return
    public static final int SYS_DRAFT=10053;
    /**
     * Deprecated, but isSystemMsg still counts it.
     */
    @Deprecated
    public static final int SYS_STRANGE=10054;
    //"没有添加好友，不发送"
    public static final int SYS_BUTTON=10055;
    //"有好友禁止陌生人发消息，不发送"
    @Deprecated
    public static final int SELF_FRIEND_CARD=10056;
    //"陌生人聊天屏蔽"
    public static final int SYS_WARN=10057;

    //学校公告
    public static final int GROUP_ANNOUNCEMENT=10058;
    //匹配通知
    @Deprecated
    public static final int STRANGE_PAIRING=10059;
    @Deprecated
    public static final int FOLLOW_NONE=10060;
    @Deprecated
    public static final int FOLLOW_SINGLE=10061;
    @Deprecated
    public static final int PRESENT_GIFT=10062;
    //消息屏蔽发送
    public static final int BLOCK_SEND =10063;
    @Deprecated
    public static final int MEET_NOTICE =10064;
    /**
     * Though deprecated, USER_CARD and MEET_NOTICE are still returned by noShowConversation.
     */
    @Deprecated
    public static final int USER_CARD=10065;
    //social network
    @Deprecated
    public static final int NEW_COMMUNITY=10066;
    //需求公告
    public static final int ANNOUNCEMENT=10067;

    //需求公告
    public static final int NEWS = 10068;

    //活动公告
    public static final int EVENT = 10069;

    //添加新人公告
    public static final int NEW_MEMBER = 10070;

    //商业聊天天
    public static final int BUSINESS_CHAT = 10071;
    //等待商业聊天
    public static final int BUSINESS_PENDING = 10072;
    //用户信息
    public static final int USER_INFO = 10073;
    //商业卡片信息
    public static final int COMMERCE_CARD = 10074;
    //日程通知
    public static final int SCHEDULE_NOTICE = 10075;

    //个人通知
    public static final int NOTICE_USER=10100;
    //用户添加好友
    public static final int NOTICE_USER_ADD_USER=10100;

    /**
     * NOTICE_USER, NOTICE_USER_ADD_USER and these two aliases all equal 10100, so an equality test
     * cannot tell them apart, and a switch that lists two of them as cases would not compile.
     */
    public static final int NOTICE_USER_ADD_ACCEPT= NOTICE_USER_ADD_USER;
    public static final int NOTICE_USER_ADD_FRIEND= NOTICE_USER_ADD_USER;

    //验证通知
    public static final int NOTICE_MESSAGE=10200;

    //拒绝通知
    public static final int NOTICE_MESSAGE_REJECT=10201;

    //通过通知:
    public static final int NOTICE_MESSAGE_VERIFY=10202;

    //消息被撤回
    public static final int NOTICE_MESSAGE_RECALL=10203;

    //群通知
    public static final int NOTICE_ROOM=10300;
    //创建群
    public static final int NOTICE_ROOM_CREATE=10301;

    //邀请加群
    public static final int NOTICE_ROOM_INVITE=10302;

    //扫二维码加群
    public static final int NOTICE_ROOM_QR_JOIN =10303;

    //通过二维码邀请
    public static final int NOTICE_ROOM_QR_SHARE =10304;

    //通过邀请码加群
    public static final int NOTICE_ROOM_CODE_JOIN=10305;

    //通过邀请码邀请
    public static final int NOTICE_ROOM_CODE_SHARE =10306;

    //退群
    public static final int NOTICE_ROOM_EXIT=10307;

    //踢人
    public static final int NOTICE_ROOM_DEL_USER=10308;

    //转让群主
    public static final int NOTICE_ROOM_NEW_OWNER=10309;

    //修改群名字
    public static final int NOTICE_ROOM_NEW_NAME =10310;

    //修改群头像
    public static final int NOTICE_ROOM_NEW_AVATAR=10311;


    /**
     * Returns true only for voice call, video call, location and file types; every other type
     * gives false.
     */
    public static boolean isDisableStrange(int type){
        return type==PHONE_VOICE||type==PHONE_VIDEO||type==LOCATION
                ||type==FILE
                ;
    }
    /**
     * True for card, location, both call types, game and info messages; for example, TEXT (1)
     * gives false.
     */
    public static boolean disableFroward(int type){
        return type==CARD||type==LOCATION||type==PHONE_VOICE||type==PHONE_VIDEO||type==GAME
                ||type==INFO
                ;
    }

    /**
     * Counts as unknown anything below 1, the gaps 14–20, 23–30 and 32–10050, and everything above
     * 10075. UNKNOWN (0) is therefore unknown while 10051 to 10075 are known, and the notice codes
     * from 10100 up also lie above 10075, so they return true. A new type outside the known ranges
     * needs these bounds widened.
     */
    public static boolean isUnKnownType(int type){
        return type<TEXT||
                (type>GIFT&&type<PHONE_VOICE)
                ||(type>PHONE_VIDEO&&type<SCHEDULE)
                ||(type>SCHEDULE&&type<SYS_VERIFY)
                ||(type>SCHEDULE_NOTICE)
                ;

    }

    /**
     * Maps picture and emoji to JPEG, audio to MP3 and video to MP4; every other type, including
     * FILE, gets a generic binary type.
     */
    public static String getContentType(int type){
        if (EMOJI==type||PICTURE==type){
            return "image/jpeg";
        }else if (AUDIO==type){
            return "audio/mp3";
        }else if (VIDEO==type){
            return "video/mp4";
        }else{
            return "application/octet-stream";
        }
    }
    // 图片与视频保留传入的 mime
    public static String getContentType(int type,String mime){
        if (EMOJI==type||PICTURE==type){
            return mime;
        }else if (AUDIO==type){
            return "audio/mp3";
        }else if (VIDEO==type){
            return mime;
        }else{
            return "application/octet-stream";
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. It holds
     * three deprecated types plus SYS_DRAFT.
     */
    public static List<Integer> noShowConversation(){
        return Arrays.asList(NEW_COMMUNITY,USER_CARD,MEET_NOTICE,SYS_DRAFT);
    }

    /**
     * Covers the system codes 10051 to 10058 except SYS_DRAFT (10053), plus NEW_MEMBER (10070).
     * ANNOUNCEMENT, NEWS, EVENT, the business types and the notice codes return false.
     */
    public static boolean isSystemMsg(int messageType){
        return messageType== MsgType.SYS_VERIFY
                ||messageType== MsgType.SYS_TEXT
                ||messageType== MsgType.SYS_STRANGE
                ||messageType== MsgType.SYS_BUTTON
                ||messageType== MsgType.SELF_FRIEND_CARD
                ||messageType== MsgType.SYS_WARN
                ||messageType== GROUP_ANNOUNCEMENT
                ||messageType== NEW_MEMBER;
    }
}
