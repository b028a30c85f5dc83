package com.syralia.cca.module.qrcode.style.preset;

import com.syralia.cca.module.qrcode.bean.Style;

/**
 * One preset QR-card style: StyleApplier runs each configure step, which fills one field of the
 * preset's Style, and getStyle hands the result out.
 */
public abstract class StyleConfigurator {

    public abstract void configureKey();

    public abstract void configureForeColor();

    public abstract void configureBackColor();

    public abstract void configureBackImage();

    public abstract void configureWidth();

    public abstract void configureHeight();

    public abstract void configureMarginTop();

    public abstract Style getStyle();
}
