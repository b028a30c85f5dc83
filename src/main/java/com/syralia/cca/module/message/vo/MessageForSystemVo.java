/*
 * Holds the id of a system message as a mutable value object. Identity for equals and hashCode is
 * the id alone, and copy produces a new object. Since the id can change through setMessageId, an
 * instance used as a hash key must not be modified while stored.
 */
package com.syralia.cca.module.message.vo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 系统消息
 */
public final class MessageForSystemVo {
    private long messageId;

    public MessageForSystemVo(long messageId) {
        this.messageId = messageId;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * If bit 0 of mask is set, vo's own id is used instead of the messageId argument. For example,
     * mask 1 ignores the argument, while mask 0 with 4 copies 4.
     */
    public static MessageForSystemVo copyDefault(MessageForSystemVo vo, long messageId, int mask, Object marker) {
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
    public final MessageForSystemVo copy(long messageId) {
        return new MessageForSystemVo(messageId);
    }

    @NotNull
    public String toString() {
        return "MessageForSystemVo(id=" + this.messageId + ")";
    }

    /**
     * Computed from the id only, so it agrees with equals.
     */
    public int hashCode() {
        return Long.hashCode(this.messageId);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MessageForSystemVo) {
                MessageForSystemVo that = (MessageForSystemVo) other;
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
