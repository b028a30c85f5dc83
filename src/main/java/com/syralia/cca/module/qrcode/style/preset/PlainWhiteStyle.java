/*
 * Configures a style with a black foreground, a white background colour, no background image,
 * dp_250 width and height, and a dp_40 top margin. Its key is the class's simple name.
 * StyleApplier runs each configure method once on the Style owned by this instance. getStyle
 * returns it without copying, and StyleList places it at position 0.
 */
package com.syralia.cca.module.qrcode.style.preset;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.qrcode.bean.Style;

public class PlainWhiteStyle extends StyleConfigurator {
    private Style style = new Style();

    @Override
    public void configureForeColor() {
        style.setForeColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_black));
    }

    @Override
    public void configureBackColor() {
        style.setBackColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_white));
    }

    /**
     * This method leaves backImage null, so getBackImage on this style returns null.
     */
    @Override
    public void configureBackImage() {
        // This style has no background image.
    }

    @Override
    public void configureWidth() {
        // Dimensions come from the qrcode module's R, while colours come from the imported
        // base-module R.
        style.setWidth(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_250));
    }

    @Override
    public void configureHeight() {
        style.setHeight(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_250));
    }

    @Override
    public void configureMarginTop() {
        style.setMarginTop(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_40));
    }

    @Override
    public void configureKey() {
        // StyleList.indexOfKey matches on this simple class name, so a class rename changes the
        // lookup key.
        style.setKey(PlainWhiteStyle.class.getSimpleName());
    }

    @Override
    public Style getStyle() {
        return style;
    }
}
