/*
 * Holds an offline-message batch. Gson fills the raw messages list and nextId from the server
 * reply. The user, group and notice lists start empty and are filled or replaced through their
 * setters. Each raw entry keeps a server id, a creation time, a data string and a sequence number.
 */
package com.syralia.cca.module.base.bean;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.lib.message.bean.Notice;

import java.util.ArrayList;
import java.util.List;

/**
 * description :用于接收服务端离线消息的类
 */
public class OfflineMessages {

    /**
     * Unlike the three typed lists below, this stays null until it is set or deserialized, so
     * callers must check it before iterating.
     */
    private List<Message> messages;
    private long nextId;

    private List<UserMessage> userMessageList = new ArrayList<>();
    private List<GroupMessage> groupMessageList = new ArrayList<>();
    private List<Notice> noticeList = new ArrayList<>();

    public List<GroupMessage> getGroupMessageList() {
        return groupMessageList;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public long getNextId() {
        return nextId;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public List<UserMessage> getUserMessageList() {
        return userMessageList;
    }

    public void setGroupMessageList(List<GroupMessage> groupMessageList) {
        this.groupMessageList = groupMessageList;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setNextId(long nextId) {
        this.nextId = nextId;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    public void setUserMessageList(List<UserMessage> userMessageList) {
        this.userMessageList = userMessageList;
    }

    public class Message {
        public long id;
        public long created;
        public String data;
        /**
         * The JSON key is messageId, but the value lands in seq.
         */
        @SerializedName("messageId")
        public long seq;
    }

}
