/*
 * Returns the last message in a list whose type is MsgType.SCHEDULE, scanning from the end. A null
 * list, an empty list or no match returns null.
 */
package com.syralia.cca.module.message.util;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.Nullable;

public final class MessageFinderKt {
    @JvmName(name = "findLastUserMessage")
    @Nullable
    public static final UserMessage findLastUserMessage(@Nullable List<UserMessage> messages) {
        if (messages == null) {
            return null;
        }
        // Starting the iterator at size places it after the last element, so previous() walks
        // backward. For example, with types [SCHEDULE, other, SCHEDULE] it returns the message at
        // index 2.
        ListIterator<UserMessage> it = messages.listIterator(messages.size());
        while (it.hasPrevious()) {
            UserMessage message = it.previous();
            if (message.getType() == MsgType.SCHEDULE) {
                return message;
            }
        }
        return null;
    }
}
