/*
 * Data calls for the account screen. Two methods return mine API observables for a QR code and its
 * status, and the QR request carries the current user id from AppPreferences. logout works only on
 * local state and on queued WorkManager jobs.
 */
package com.syralia.cca.module.mine.mvp.model;

import androidx.work.WorkManager;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.AccountRepository;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

public class AccountModel extends ListContract.BaseModel {

    public Observable<QueryResult<String>> getQrCode() {
        return MineApiHolder.getMineApi().createQrCode(AppPreferences.getInstance().getCurrentUserId());
    }

    public Observable<QueryResult<String>> getQrCodeStatus() {
        return MineApiHolder.getMineApi().updateQrCodeData();
    }

    /**
     * Removes the recently_unicode preference, sets secret mode back to DEFAULT and nulls the
     * token on the stored Account, keeping its other fields. saveAccount must follow setToken, or
     * the cleared token is never written back.
     */
    public void logout() {
        PreferenceUtil.remove(BaseApplication.getAppContext(), "recently_unicode");
        SecretManager.setSecretMode(SecretMode.DEFAULT);
        AccountRepository accounts = AppDatabase.getSession();
        Account account = accounts.getAccount();
        account.setToken(null);
        accounts.saveAccount(account);

        // 退出时，全部都在队列中取消执行。
        WorkManager.getInstance().cancelAllWork();
    }
}
