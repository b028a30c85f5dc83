package com.syralia.cca.module.base.manager;

/**
 * The signed-in account's stored settings (current user id and the like): the same single instance as
 * {@link AppPreferences}.
 */
public final class AccountInfoManager {

    private AccountInfoManager() {
    }

    public static AppPreferences getInstance() {
        return AppPreferences.getInstance();
    }
}
