/*
 * Answers per-contact and per-group status questions by loading the record from the local database
 * and reading one flag, treating a missing record as false.
 */
package com.syralia.cca.module.base.util;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.User;

/**
 * 联系人状态相关工具类
 */
public class ContactStatusUtil {

    /**
     * 某个联系人是否被拉黑
     * @param contactId 联系人ID
     * @return 是否被拉黑
     */
    public static final boolean isBlocked(String contactId) {
        User contact = AppDatabase.getUserDao().findById(contactId);
        // A contact that is not in the database counts as not blocked; the two checks below use
        // the same null-to-false rule.
        return contact != null ? contact.getBlocked() : false;
    }

    /**
     * 某联系人打扰模式是否打开
     * @param contactId 联系人ID
     * @return 是否打开打扰模式
     */
    public static final boolean isDnd(String contactId) {
        User contact = AppDatabase.getUserDao().findById(contactId);
        return contact != null ? contact.getDnd() : false;
    }

    /**
     * 查看是否设置打扰模式
     */
    public static final boolean isGroupDnd(String roomId) {
        Group group = AppDatabase.getGroupDao().findById(roomId);
        return group != null ? group.getIsDnd() : false;
    }

}
