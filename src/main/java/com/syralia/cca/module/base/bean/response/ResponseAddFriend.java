/*
 * Reply to an add-friend call: relation code, message text and a talking flag.
 */
package com.syralia.cca.module.base.bean.response;

/**
 * 添加好友时 返回的参数
 */
public class ResponseAddFriend {

    public int relation;

    public String message;

    /**
     * 是否已经可以与你聊天
     */
    public boolean talking;
}
