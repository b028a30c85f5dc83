/*
 * Supplies the confirmation strings for a password change started from the PC screen. It uses the
 * plain cancel and generic rescan labels rather than the login-specific ones. Each value is
 * resolved from the application context on demand. Errors and the OK label come from
 * PcLoginTextsBase.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.login.R;

public class PasswordModifyTexts extends PcLoginTextsBase {
    @Override
    public String getConfirmTitle() {
        return BaseApplication.getAppContext().getString(R.string.login_password_modify_confirm);
    }

    @Override
    public String getConfirmButtonText() {
        return BaseApplication.getAppContext().getString(R.string.confirm_modify);
    }

    @Override
    public String getInvalidHint() {
        return BaseApplication.getAppContext().getString(R.string.qrcode_invalid_please_rescan);
    }

    @Override
    public String getCancelButtonText() {
        return BaseApplication.getAppContext().getString(R.string.cancel);
    }

    @Override
    public String getRescanButtonText() {
        return BaseApplication.getAppContext().getString(R.string.normal_rescan);
    }

    /**
     * No extra line for this flow; returns an empty string, never null.
     */
    @Override
    public String getExtraText() {
        return "";
    }
}
