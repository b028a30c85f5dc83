package com.syralia.cca.module.login.mvp.ui.activity.pc.text;

/**
 * Texts of a scan confirmation screen, one set per PcLoginType (PcLoginTextFactory). The screens
 * read them by state: confirm hint and cancel text in NORMAL, rescan in INVALID, the error message
 * and OK in FAILED, the extra (logout) action in LOGGING.
 */
public interface PcLoginTexts {

    String getConfirmTitle();

    String getConfirmButtonText();

    String getInvalidHint();

    String getCancelButtonText();

    String getRescanButtonText();

    String getExtraText();

    String getErrorMessage(int reason);

    String getOkButtonText();
}
