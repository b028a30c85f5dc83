/*
 * List-row wrapper for a CommunityMessage in a multi-type adapter. Four boolean flags pick one of
 * five row type codes in getItemType. The static factories build the placeholder rows ("more",
 * "none" and the old-messages divider), which carry no message. An optional articleId travels with
 * the row.
 */
package com.syralia.cca.module.moment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.comp.database.bean.CommunityMessage;

public class CommunityMessageMultiEntity implements MultiItemEntity {

    /**
     * These five codes are distinct values that the adapter can switch on; they are the same
     * values as in MessageMultiEntity.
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
    /**
     * Stays 0 unless setArticleId is called, since no constructor sets it.
     */
    private long articleId;

    private CommunityMessage message;

    public CommunityMessageMultiEntity(CommunityMessage message) {
        this.message = message;
    }

    public CommunityMessageMultiEntity(CommunityMessage message, boolean isOld) {
        this.message = message;
        this.isOld = isOld;
    }

    @Override
    public int getItemType() {
        // The flags are checked in a fixed priority: none, then more, then old-flag, then old or
        // new. For example, a row with both isMore and isOld set reports TYPE_MORE.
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

    public CommunityMessage getMessage() {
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

    public void setMessage(CommunityMessage message) {
        this.message = message;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }


    /**
     * The placeholder row has a null message, so getMessage returns null for rows made by this
     * method, None and OldFlag.
     */
    public static CommunityMessageMultiEntity More() {
        CommunityMessageMultiEntity multiEntity = new CommunityMessageMultiEntity(null);
        multiEntity.setMore(true);
        return multiEntity;
    }

    public static CommunityMessageMultiEntity None() {
        CommunityMessageMultiEntity multiEntity = new CommunityMessageMultiEntity(null);
        multiEntity.setNone(true);
        return multiEntity;
    }

    public static CommunityMessageMultiEntity OldFlag() {
        CommunityMessageMultiEntity multiEntity = new CommunityMessageMultiEntity(null);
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
