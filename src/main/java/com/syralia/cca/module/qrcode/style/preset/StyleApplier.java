/*
 * Runs the seven configure steps of a StyleConfigurator in a fixed order, key first, so one call
 * fills its entire Style.
 */
package com.syralia.cca.module.qrcode.style.preset;

public class StyleApplier {
    public void apply(StyleConfigurator configurator) {
        configurator.configureKey();
        configurator.configureForeColor();
        configurator.configureBackColor();
        configurator.configureBackImage();
        configurator.configureWidth();
        configurator.configureHeight();
        configurator.configureMarginTop();
    }
}
