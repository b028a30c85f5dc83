/*
 * Integer codes for the friend-request policy: open to anyone (1) or requiring verification (2).
 */
package com.syralia.cca.comp.database.constants;

public class FriendVerify {

    //任何人都可以添加为好友
    public static final int ANYONE = 1;

    //添加需要验证
    public static final int NEEDVERIFY = 2;

}
