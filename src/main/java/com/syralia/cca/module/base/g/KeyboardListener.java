/*
 * Receives keyboard changes from KeyboardHeightProvider, together with whether an in-range
 * keyboard height has been seen.
 */
package com.syralia.cca.module.base.g;

public interface KeyboardListener {
    /**
     * 键盘弹起监听
     */
    void onKeyboardOpened(int keyboardHeight, boolean noKeyboardHeight);

    /**
     * 键盘隐藏监听
     */
    void onKeyboardClosed(int keyboardHeight, boolean noKeyboardHeight);
}
