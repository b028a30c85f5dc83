/*
 * Shows a message to the user from either literal text or a string resource id.
 */
package com.syralia.media.core;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

public interface MessageShower {
    /**
     * 弹框提示
     */
    void showMessage(@NotNull String message);
    void showMessageRes(@StringRes int messageRes);
}
