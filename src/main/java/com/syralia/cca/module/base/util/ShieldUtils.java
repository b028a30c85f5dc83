package com.syralia.cca.module.base.util;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;

/**
 * Whether the user has blocked (shielded) a group's messages; an unknown group is not blocked.
 */
public final class ShieldUtils {

    private ShieldUtils() {
    }

    public static boolean isShielded(String groupId) {
        Group group = AppDatabase.getGroupStore().findGroup(groupId);
        return group != null && group.getIsBlocked();
    }
}
