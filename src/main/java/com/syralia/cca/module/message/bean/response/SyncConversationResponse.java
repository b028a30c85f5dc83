/*
 * Has only getters, so version stays 0 and items stays null unless a JSON deserializer fills them.
 */
package com.syralia.cca.module.message.bean.response;

import com.syralia.cca.module.message.bean.SyncConversation;

import java.util.List;

/**
 * 会话同步结果: the server's conversation version and its conversations.
 */
public class SyncConversationResponse {

    private long version;

    private List<SyncConversation> items;

    public long getVersion() {
        return version;
    }

    public List<SyncConversation> getItems() {
        return items;
    }
}
