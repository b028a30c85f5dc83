package com.syralia.cca.module.base.listener;

import com.syralia.cca.module.base.view.PopupHost;
import com.syralia.cca.module.base.view.ToolbarTheme;

/**
 * A custom view placed in a ToolbarView, told when the toolbar enables it and when the toolbar's
 * style (or its scroll fade) changes. The views name these callbacks in several ways; each name
 * below is called, so a view overrides the pair it uses.
 */
public interface ChipListener {

    default void setEnabledState(boolean enabled) {
        setTipsVisible(enabled);
        onStateChanged(enabled);
        setChecked(enabled);
        setPublishEnabled(enabled);
    }

    default void onStyleChanged(PopupHost style, float alpha) {
        onProgressChanged(style, alpha);
        onHostChanged(style, alpha);
        onPopupOffset(style, alpha);
        onStateChanged((ToolbarTheme) style, alpha);
    }

    default void setTipsVisible(boolean enabled) {
    }

    default void onStateChanged(boolean enabled) {
    }

    default void setChecked(boolean enabled) {
    }

    default void setPublishEnabled(boolean enabled) {
    }

    default void onProgressChanged(PopupHost style, float alpha) {
    }

    default void onHostChanged(PopupHost style, float alpha) {
    }

    default void onPopupOffset(PopupHost style, float alpha) {
    }

    default void onStateChanged(ToolbarTheme style, float alpha) {
    }
}
