/*
 * Supplies the strings for the login-confirmation variant of the PC confirm screen. Each one is
 * read from the application context on every call, so the current locale applies. Error messages
 * and the OK label come from PcLoginTextsBase.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.login.R;

public class LoginConfirmTexts extends PcLoginTextsBase {
    @Override
    public String getConfirmTitle() {
        return BaseApplication.getAppContext().getString(R.string.login_confirm);
    }

    @Override
    public String getConfirmButtonText() {
        return BaseApplication.getAppContext().getString(R.string.login_official_plaform);
    }

    @Override
    public String getInvalidHint() {
        return BaseApplication.getAppContext().getString(R.string.qrcode_invalid_please_rescan);
    }

    @Override
    public String getCancelButtonText() {
        return BaseApplication.getAppContext().getString(R.string.cancel_login);
    }

    @Override
    public String getRescanButtonText() {
        return BaseApplication.getAppContext().getString(R.string.rescan_login);
    }

    /**
     * This flow has no extra line, so an empty string is returned instead of null.
     */
    @Override
    public String getExtraText() {
        return "";
    }
}
