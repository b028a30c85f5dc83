/*
 * Shared base for the PC confirm-screen text variants. It maps a server reason code to an error
 * string and supplies a common acknowledge-button label, leaving the flow-specific strings to
 * subclasses.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.login.R;

public abstract class PcLoginTextsBase implements PcLoginTexts{

    @Override
    public String getErrorMessage(int reason) {
        // Only these two codes have their own messages. Any other value, including 0 or a negative
        // code, gets the generic text; for example, getErrorMessage(500) returns operation_failed.
        if (reason == 42104) {
            // bond 超过5个
            return BaseApplication.getAppContext().getString(R.string.bond_failed_limit_5);
        } else if (reason == 42088) {
            // 未绑定手机号
            return BaseApplication.getAppContext().getString(R.string.base_bind_phone_faile);
        }
        return BaseApplication.getAppContext().getString(R.string.operation_failed);
    }

    @Override
    public String getOkButtonText() {
        return BaseApplication.getAppContext().getString(R.string.i_got_it);
    }
}
