/*
 * Holds the id of a notice message as a mutable value object. Two instances are equal exactly when
 * their ids match, and hashCode follows the same id. Changing the id through setMessageId while
 * the instance sits in a hash-based collection breaks lookups.
 */
package com.syralia.cca.module.message.vo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通知消息
 */
public final class MessageForNoticeVo {
    private long messageId;

    public MessageForNoticeVo(long messageId) {
        this.messageId = messageId;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Bit 0 of mask selects vo's own id over the messageId argument. For example, mask 1 with 7
     * copies vo's id, while mask 0 copies 7.
     */
    public static MessageForNoticeVo copyDefault(MessageForNoticeVo vo, long messageId, int mask, Object marker) {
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
    public final MessageForNoticeVo copy(long messageId) {
        return new MessageForNoticeVo(messageId);
    }

    @NotNull
    public String toString() {
        return "MessageForNoticeVo(id=" + this.messageId + ")";
    }

    /**
     * Depends only on the id, matching equals, so equal notices hash alike.
     */
    public int hashCode() {
        return Long.hashCode(this.messageId);
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MessageForNoticeVo) {
                MessageForNoticeVo that = (MessageForNoticeVo) other;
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
