package com.syralia.cca.comp.qrcode.bean;

import android.graphics.Color;

import java.io.Serializable;

/**
 * How the scan screen draws its viewfinder; a caller may pass one as the "zxingConfig" extra,
 * otherwise these defaults are used.
 */
public class ZxingConfig implements Serializable {

    /** Colour of the frame corners. */
    public int frameLineColor = Color.parseColor("#00A7FF");

    /** Colour of the moving scan line. */
    public int scanLineColor = Color.parseColor("#00A7FF");
}
