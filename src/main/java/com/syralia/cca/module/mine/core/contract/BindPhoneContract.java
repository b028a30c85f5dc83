/*
 * Groups two phone-binding view contracts: one reports whether a bind succeeded or failed, and the
 * other is an event type that shows a phone-number error text.
 */
package com.syralia.cca.module.mine.core.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

public interface BindPhoneContract {

    interface BindView2<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        public void showBindSuccess();

        public void showBindFailure();
    }

    interface PhoneInputView extends BaseEventHolder.BaseEvent {

        public void showPhoneError(String error);
    }

}
