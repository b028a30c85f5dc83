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
     * The confirmation screen (BasePcLoginActivity): shows a PcLoginStatus, with an error code
     * for FAILED, and closes, rescans or opens the main screen when the presenter says so.
     */
    interface View<P> extends ListContract.Presenter<P> {

        void showStatus(PcLoginStatus status);

        void updateStatus(PcLoginStatus status, int errorCode);

        void close();

        void openScanner();

        void openMain();
    }

    /**
     * Confirms (operation 1) or cancels (operation 2) the scanned login, or logs the desktop out.
     */
    interface Presenter {

        void login(PcLoginType type);

        void cancelLogin();

        void logout();

        void onNotify(String msg);
    }
}
