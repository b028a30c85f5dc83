package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.Account;

/**
 * The signed-in user as the database knows it: the user id of the account row.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager get() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id, or "" when no account is stored.
     */
    public String getUserId() {
        Account account = AppDatabase.getAccountRepository() == null ? null : AppDatabase.getAccountRepository().getAccount();
        return account == null || account.getUserId() == null ? "" : account.getUserId();
    }
}
