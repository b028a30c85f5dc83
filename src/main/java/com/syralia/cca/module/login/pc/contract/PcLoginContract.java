package com.syralia.cca.module.login.pc.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.login.mvp.ui.activity.pc.PcLoginStatus;
import com.syralia.cca.module.login.mvp.ui.activity.pc.PcLoginType;

public interface PcLoginContract {

    interface View2 extends BaseEventHolder.BaseEvent {

        void showLoginCode(String token);

        void showLoginType(PcLoginType pcLoginType);

        void showLoading();

        void showError();
    }

    /**
     * The presenter uses the ListContract presenter contract, bound to a View2 implementation.
     */
    interface Presenter<P extends PcLoginContract.View2> extends ListContract.Presenter<P> {

        /**
         * Asks for a new QR code; the view receives its token through showLoginCode.
         */
        void refreshQrCode();

        void checkLoginStatus();

        void handleStatus(PcLoginStatus status);

        /**
         * Same as handleStatus but also carries an int error code.
         */
        void handleStatusWithCode(PcLoginStatus status, int errorCode);

        void cancelLogin();
    }
}
