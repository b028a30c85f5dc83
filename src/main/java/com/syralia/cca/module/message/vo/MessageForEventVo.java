/*
 * Holds the id of an event message as a mutable value object. equals and hashCode compare only the
 * id, and copy builds a fresh instance. An instance stored as a hash key must keep its id, since
 * setMessageId would change its hash.
 */
package com.syralia.cca.module.message.vo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件消息
 */
public final class MessageForEventVo {
    private long messageId;

    public MessageForEventVo(long messageId) {
        this.messageId = messageId;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * With bit 0 of mask set, vo's own id replaces the messageId argument. For example, mask 1
     * keeps vo's id, while mask 0 with 9 copies 9.
     */
    public static MessageForEventVo copyDefault(MessageForEventVo vo, long messageId, int mask, Object marker) {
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
    public final MessageForEventVo copy(long messageId) {
        return new MessageForEventVo(messageId);
    }

    @NotNull
    public String toString() {
        return "MessageForEventVo(id=" + this.messageId + ")";
    }

    /**
     * Derived from the id alone, so instances that are equal by id share a hash.
     */
    public int hashCode() {
        return Long.hashCode(this.messageId);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MessageForEventVo) {
                MessageForEventVo that = (MessageForEventVo) other;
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
