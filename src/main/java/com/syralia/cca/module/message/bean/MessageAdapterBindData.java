/*
 * Plain holder of one message's display fields with no logic; callers read and write the public
 * fields directly.
 */
package com.syralia.cca.module.message.bean;

public class MessageAdapterBindData {

    public long id;

    public String name;

    public String fromUserId;

    public String content;

    public long sendTime;

    public int state;

    public String extra;

    public boolean isRoom;
}
