/*
 * Holds the id of a conversation message as a mutable value object. Equality and hash code depend
 * only on the id, and copy returns a new instance. Because setMessageId changes the id, an
 * instance must not be modified while it is a key in a hash-based collection.
 */
package com.syralia.cca.module.message.vo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会话消息
 */
public final class MessageForConversationVo {
    private long messageId;

    public MessageForConversationVo(long messageId) {
        this.messageId = messageId;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * When bit 0 of mask is set, the passed messageId is ignored and vo's own id is copied. For
     * example, mask 1 with 5 copies vo's id, while mask 0 copies 5.
     */
    public static MessageForConversationVo copyDefault(MessageForConversationVo vo, long messageId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            messageId = vo.messageId;
        }

        return vo.copy(messageId);
    }

    /**
     * Returns the same id as getMessageId.
     */
    public final long component1() {
        return this.messageId;
    }

    @NotNull
    public final MessageForConversationVo copy(long messageId) {
        return new MessageForConversationVo(messageId);
    }

    @NotNull
    public String toString() {
        return "MessageForConversationVo(id=" + this.messageId + ")";
    }

    /**
     * Long.hashCode keeps equal ids at equal hashes, consistent with equals.
     */
    public int hashCode() {
        return Long.hashCode(this.messageId);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MessageForConversationVo) {
                MessageForConversationVo that = (MessageForConversationVo) other;
                if (this.messageId == that.messageId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
