/*
 * Single callback that reports the new on or off state.
 */
package com.syralia.cca.module.message.action;

public interface ToggleListener {

    void onToggled(boolean isOn);
}
