package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.database.dao.AccountDao;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

/**
 * The signed-in account: the ACCOUNT row of the user whose database this is, or the only row
 * when the ids differ.
 */
public class AccountRepository {

    private final AccountDao accountDao;

    AccountRepository(AccountDao accountDao) {
        this.accountDao = accountDao;
    }

    /**
     * The repository of the open account database.
     */
    public static AccountRepository getInstance() {
        return AppDatabase.getAccountRepository();
    }

    public Account getAccount() {
        accountDao.detachAll();
        Account account = accountDao.load(AppDatabase.getInstance().getCurrentUserId());
        if (account != null) {
            return account;
        }
        List<Account> accounts = accountDao.queryBuilder().limit(1).list();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public Account getCurrentAccount() {
        return getAccount();
    }

    public Account getCurrent() {
        return getAccount();
    }

    /**
     * The flag asks for a fresh read; every read here is fresh.
     */
    public Account queryCurrentAccount(boolean cached) {
        return getAccount();
    }

    public void saveAccount(Account account) {
        accountDao.insertOrReplace(account);
    }

    public void insertAccount(Account account) {
        accountDao.insertOrReplace(account);
    }

    public void updateAccount(Account account) {
        accountDao.insertOrReplace(account);
    }

    public void update(Account account) {
        accountDao.insertOrReplace(account);
    }

    /**
     * Whether secret mode is on (AccountExt.secretMode 1).
     */
    public boolean isSecretMode() {
        AccountExt ext = getAccountExt();
        return ext != null && ext.secretMode == SecretMode.SECRET_FRIENDS;
    }

    /**
     * Stores the count of wrong secret passwords and how long secret mode stays frozen.
     */
    public void updateSecretFreeze(int errorTimes, long freezeTime) {
        Account account = getAccount();
        if (account == null) {
            return;
        }
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (ext == null) {
            ext = new AccountExt();
        }
        ext.secretErrorTimes = errorTimes;
        ext.secretFreezeTime = freezeTime;
        account.setExt(JsonUtil.toJson(ext));
        accountDao.insertOrReplace(account);
    }

    /**
     * Secret mode is reset: its password, switches and freeze are cleared.
     */
    public void clear() {
        Account account = getAccount();
        AccountExt ext = account == null ? null : JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (ext == null) {
            return;
        }
        ext.secretOpen = false;
        ext.secretPassword = null;
        ext.secretOpenFingerprint = false;
        ext.secretAutoExit = false;
        ext.secretErrorTimes = 0;
        ext.secretFreezeTime = 0L;
        account.setExt(JsonUtil.toJson(ext));
        accountDao.insertOrReplace(account);
    }

    public void updateSummary(int errorTimes, long freezeTime) {
        updateSecretFreeze(errorTimes, freezeTime);
    }

    private AccountExt getAccountExt() {
        Account account = getAccount();
        return account == null ? null : JsonUtil.fromJson(account.getExt(), AccountExt.class);
    }

    // ---- reached through the account session by some callers; the work is the named store's

    public User loadUser(String userId) {
        return AppDatabase.getUserRepository().getUser(userId);
    }

    public void insert(UserMessage message) {
        AppDatabase.getUserMessageRepository().saveMessage(message);
    }

    public void notifyChanged(Context context) {
        AppDatabase.getUserMessageRepository().notifyChanged(context);
    }

    public void saveMedia(String key, String path, String md5) {
        AppDatabase.getAccount2().save(key, path, md5);
    }
}
