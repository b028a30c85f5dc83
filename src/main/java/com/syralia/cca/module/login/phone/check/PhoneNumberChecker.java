/*
 * Calls getTicket with a fixed number, subscribing on the io scheduler and observing on the main
 * thread. Both the result and any error go to the shared no-op consumers.
 */
package com.syralia.cca.module.login.phone.check;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.mvp.model.BaseModelHolder;
import com.syralia.cca.module.login.api.LoginApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PhoneNumberChecker extends BaseModelHolder<ListContract.View<?>> {
    public final void checkPhoneNumber() {
        // This LoginApi is the concrete class from the login.api package, created with new. It is
        // not the api2 Retrofit interface.
        LoginApi repository = new LoginApi();
        repository.getTicket("+8610000000000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer.instance, ErrorConsumer.instance);
    }
}
