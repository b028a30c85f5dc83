/*
 * Supplies the strings for confirming a PC Camchat login, with login-specific cancel and rescan
 * labels. Among the text classes shown, it is the only one whose extra text is not empty: it
 * returns the logout_pc_camchat string. All values are read from the application context on each
 * call.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.login.R;

public class PcCamchatTexts extends PcLoginTextsBase {
    @Override
    public String getConfirmTitle() {
        return BaseApplication.getAppContext().getString(R.string.login_pc_camchat_confirm);
    }

    @Override
    public String getConfirmButtonText() {
        return BaseApplication.getAppContext().getString(R.string.login_pc_camchat);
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
     * Unlike the other variants, this returns real text, which callers can show as an additional
     * line.
     */
    @Override
    public String getExtraText() {
        return BaseApplication.getAppContext().getString(R.string.logout_pc_camchat);
    }
}
