package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

/**
 * Picks the text set for the type of a scanned confirmation (see PcLoginType).
 */
public final class PcLoginTextFactory {

    private PcLoginTextFactory() {
    }

    public static PcLoginTexts create(int type) {
        switch (type) {
            case 1:
                return new LoginConfirmTexts();
            case 2:
                return new ManagerBondTexts();
            case 3:
                return new PcCamchatTexts();
            case 4:
                return new PasswordModifyTexts();
            default:
                return new PasswordModifyFallbackTexts();
        }
    }
}
