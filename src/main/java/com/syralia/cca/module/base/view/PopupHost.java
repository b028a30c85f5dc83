package com.syralia.cca.module.base.view;

import androidx.annotation.ColorRes;

import com.syralia.cca.module.base.R;

/**
 * Colour style of a toolbar: the colour of its title, texts and icons, and of its background.
 * ToolbarView's base_style attribute is an index into {@link #getStyles()}.
 */
public class PopupHost {

    /** Dark text on white. */
    public static final ToolbarTheme DEFAULT = new ToolbarTheme(R.color.base_toolbar_text, R.color.white);
    /** White text on a transparent background (over a picture). */
    public static final ToolbarTheme LIGHT = new ToolbarTheme(R.color.white, android.R.color.transparent);
    /** White text on dark. */
    public static final ToolbarTheme DARK = new ToolbarTheme(R.color.white, R.color.base_toolbar_text);

    private static final PopupHost[] STYLES = {DEFAULT, LIGHT, DARK};

    @ColorRes
    public final int foregroundColorRes;
    @ColorRes
    public final int textColorRes;
    @ColorRes
    public final int backgroundColorRes;

    PopupHost(@ColorRes int foregroundColorRes, @ColorRes int backgroundColorRes) {
        this.foregroundColorRes = foregroundColorRes;
        this.textColorRes = foregroundColorRes;
        this.backgroundColorRes = backgroundColorRes;
    }

    public static PopupHost[] getStyles() {
        return STYLES;
    }

    /** The style a toolbar with base_style_auto takes: the default one. */
    public static PopupHost getAutoStyle() {
        return DEFAULT;
    }
}
