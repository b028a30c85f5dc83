package com.syralia.cca.comp.base.util;

/**
 * Whether a call runs minimised (the floating call window). WebRtcCallService sets isMiniMode; the
 * other names are kept for readers that use them and must be read as isMiniMode.
 */
public class MiniModeState {

    public static volatile boolean isMiniMode;

    public static volatile boolean enabled;
    public static volatile boolean active;
    public static volatile boolean inMiniMode;
    public static volatile boolean isActive;
    public static volatile boolean isWorking;
    public static volatile boolean working;
}
