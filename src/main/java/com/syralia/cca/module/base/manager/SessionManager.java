/*
 * Answers session questions from the account database and preferences: whether a current account
 * exists, whether it has a non-empty token while a current user id is stored, and whether a given
 * id is the current user's. It also keeps an in-memory active flag that starts false in each
 * process.
 */
package com.syralia.cca.module.base.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;

public class SessionManager {

    private static boolean sessionActive = false;

    public static Account getAccount() {
        return AppDatabase.getInstance().getCurrentAccount();
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static boolean hasAccount() {
        return AppDatabase.getInstance().getCurrentAccount() != null;
    }

    public static boolean hasValidToken() {
        String currentUserId = AppPreferences.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            return false;
        }

        Account account = AppDatabase.getInstance().getCurrentAccount();
        if (account == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(account.getToken());
        }
    }

    /**
     * Calls equals on the stored id, so a null userId gives false; the stored id itself must not
     * be null.
     */
    public static boolean isCurrentAccount(@Nullable String userId) {
        return AppPreferences.getInstance().getCurrentUserId().equals(userId);
    }

    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }
}
