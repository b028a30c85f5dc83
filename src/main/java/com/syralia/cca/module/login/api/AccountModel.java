/*
 * Data source for the stored account and the login call: reads the single account row from the
 * local database off the main thread, and posts a login JSON body to the login service.
 */
package com.syralia.cca.module.login.api;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.base.bean.Login;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountModel extends ListContract.View {

    public Observable<Account> getCurrentAccount() {
        // Reads on an io thread and delivers on the main thread; a missing row becomes a new empty
        // Account, so subscribers never receive null.
        return Observable.<Account>create(
                emitter -> {
                    Account account = AppDatabase.getAccountDao().getAccount();
                    if (account == null) {
                        emitter.onNext(new Account());
                    } else {
                        emitter.onNext(account);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<QueryResult<Login>> getLoginResult(String body) {
        return LoginServices.getLoginApi().login(RequestBodyFactory.jsonBody(body));
    }
}
