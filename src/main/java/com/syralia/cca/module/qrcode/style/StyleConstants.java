/*
 * Holds the preference key under which the chosen QR code style's key is saved.
 */
package com.syralia.cca.module.qrcode.style;

import com.syralia.cca.module.base.util.BasePrefs;

/**
 * @desc QrCode style constants
 */
public class StyleConstants extends BasePrefs {
    public static final String STYLE_KEY = "QRCODE_STYLE";
}
