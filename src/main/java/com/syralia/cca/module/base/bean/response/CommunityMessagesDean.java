/*
 * Holds one batch of community messages plus an offset string, as plain getter and setter beans.
 * The outer object owns the list and the offset; each MessagesBean is one entry with its content,
 * sender details, id, type and creation time. The sender fields carry no Gson names and keep
 * snake_case Java names, so a name-based JSON mapper would match keys such as from_user_id
 * directly, while contentId and created keep their own names.
 */
package com.syralia.cca.module.base.bean.response;

import java.util.List;

public class CommunityMessagesDean {

    private List<MessagesBean> messages;

    /**
     * Stored as text rather than a number, so no numeric parsing is done on it here.
     */
    private String offset;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public String getOffset() {
        return offset;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public static class MessagesBean {

        private String content;
        private String contentId;
        private String from_user_avatar;
        /**
         * The sender id is an int while the message id below is a long, so a sender id above
         * 2147483647 does not fit in this field.
         */
        private int from_user_id;
        private String from_user_nick_name;
        private int from_user_type;
        private long id;
        private int type;
        /**
         * Defaults to 0 until set; this class does not fix the unit of the timestamp.
         */
        private long created;

        public String getContent() {
            return content;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getFrom_user_avatar() {
            return from_user_avatar;
        }

        public int getFrom_user_id() {
            return from_user_id;
        }

        public String getFrom_user_nick_name() {
            return from_user_nick_name;
        }

        public int getFrom_user_type() {
            return from_user_type;
        }

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFrom_user_avatar(String from_user_avatar) {
            this.from_user_avatar = from_user_avatar;
        }

        public void setFrom_user_id(int from_user_id) {
            this.from_user_id = from_user_id;
        }

        public void setFrom_user_nick_name(String from_user_nick_name) {
            this.from_user_nick_name = from_user_nick_name;
        }

        public void setFrom_user_type(int from_user_type) {
            this.from_user_type = from_user_type;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
