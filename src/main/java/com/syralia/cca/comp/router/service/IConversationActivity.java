/*
 * Declares the ARouter provider contract for opening a conversation screen, given the ids, display
 * name, avatar and the flags passed in.
 */
package com.syralia.cca.comp.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;

/**
 * An ARouter provider that opens a conversation screen.
 */
public interface IConversationActivity extends IProvider {

    void startConversation(String userId, String roomId, String name, String avatar, boolean isRoom, long tableId,
                           ArrayList<String> userIds, boolean isFriend, boolean isShowSoft);
}
