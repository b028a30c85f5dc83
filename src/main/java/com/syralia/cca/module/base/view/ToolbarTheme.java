package com.syralia.cca.module.base.view;

import androidx.annotation.ColorRes;

/**
 * The toolbar styles under the name the search toolbar and the toolbar's custom views use; every
 * {@link PopupHost} style is one.
 */
public class ToolbarTheme extends PopupHost {

    ToolbarTheme(@ColorRes int foregroundColorRes, @ColorRes int backgroundColorRes) {
        super(foregroundColorRes, backgroundColorRes);
    }
}
