/*
 * Configures a style with a black foreground, a transparent background colour, background image 1,
 * dp_155 width and height, and a dp_35 top margin. Its key is the class's simple name. Each
 * configure method writes one field of the Style owned by this instance, and StyleApplier calls
 * them all once. getStyle returns that same object for StyleList to keep.
 */
package com.syralia.cca.module.qrcode.style.preset;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.qrcode.bean.Style;

public class BackgroundOneStyle extends StyleConfigurator {
    /**
     * This object is created once per instance and returned without copying, so later configure
     * calls change the style that StyleList already holds.
     */
    private Style style = new Style();

    @Override
    public void configureForeColor() {
        // The imported R is the base module's and supplies the colours, while drawables and
        // dimensions come from the qrcode module's R, written out in full.
        style.setForeColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_main_black));
    }

    @Override
    public void configureBackColor() {
        style.setBackColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_transparent));
    }

    @Override
    public void configureBackImage() {
        style.setBackImage(ResourceUtils.getDrawable(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.drawable.qrcode_pic_background_1));
    }

    @Override
    public void configureWidth() {
        style.setWidth(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_155));
    }

    @Override
    public void configureHeight() {
        style.setHeight(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_155));
    }

    @Override
    public void configureMarginTop() {
        style.setMarginTop(ResourceUtils.getDimension(BaseApplication.getAppContext(), com.syralia.cca.module.qrcode.R.dimen.dp_35));
    }

    @Override
    public void configureKey() {
        // StyleList.indexOfKey matches on this simple class name, so renaming the class changes
        // the key.
        style.setKey(BackgroundOneStyle.class.getSimpleName());
    }

    @Override
    public Style getStyle() {
        return style;
    }
}
