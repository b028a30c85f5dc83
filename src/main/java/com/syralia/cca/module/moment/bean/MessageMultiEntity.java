/*
 * List-row wrapper for a MessageMoment in a multi-type adapter. Four boolean flags pick one of
 * five row type codes. Static factories create the placeholder rows ("more", "none" and the
 * old-messages divider), which carry a null message. It has the same structure as
 * CommunityMessageMultiEntity but has no articleId.
 */
package com.syralia.cca.module.moment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.comp.database.bean.MessageMoment;

public class MessageMultiEntity implements MultiItemEntity {

    /**
     * These codes have the same values as in CommunityMessageMultiEntity, so one adapter's
     * view-type switch can match either class.
     */
    public final static int TYPE_NEW = 0xFFBB;
    public final static int TYPE_OLD = 0xFFAA;
    public final static int TYPE_MORE = 0xFFDD;
    public final static int TYPE_OLD_FLAG = 0xFFEE;
    public final static int TYPE_NONE = 0xFFCC;


    private boolean isOld = false;
    private boolean isMore = false;
    private boolean isNone = false;
    private boolean isOldFlag = false;


    private MessageMoment message;

    public MessageMultiEntity(MessageMoment message) {
        this.message = message;
    }

    public MessageMultiEntity(MessageMoment message, boolean isOld) {
        this.message = message;
        this.isOld = isOld;
    }

    @Override
    public int getItemType() {
        // The priority is none, then more, then old-flag, then old or new. A row flagged both none
        // and old reports TYPE_NONE.
        if (isNone) {
            return TYPE_NONE;
        }
        if (isMore) {
            return TYPE_MORE;
        }
        if (isOldFlag) {
            return TYPE_OLD_FLAG;
        }

        return isOld ? TYPE_OLD : TYPE_NEW;
    }

    public MessageMoment getMessage() {
        return message;
    }

    public boolean isOld() {
        return isOld;
    }

    public boolean isNone() {
        return isNone;
    }

    public void setNone(boolean none) {
        isNone = none;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    public void setMessage(MessageMoment message) {
        this.message = message;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }



    /**
     * Each factory passes null as the message and sets a single flag, so its getItemType result is
     * fixed.
     */
    public static MessageMultiEntity More() {
        MessageMultiEntity multiEntity = new MessageMultiEntity(null);
        multiEntity.setMore(true);
        return multiEntity;
    }

    public static MessageMultiEntity None() {
        MessageMultiEntity multiEntity = new MessageMultiEntity(null);
        multiEntity.setNone(true);
        return multiEntity;
    }

    public static MessageMultiEntity OldFlag() {
        MessageMultiEntity multiEntity = new MessageMultiEntity(null);
        multiEntity.setOldFlag(true);
        return multiEntity;
    }

    public boolean isOldFlag() {
        return isOldFlag;
    }

    public void setOldFlag(boolean oldFlag) {
        isOldFlag = oldFlag;
    }
}
