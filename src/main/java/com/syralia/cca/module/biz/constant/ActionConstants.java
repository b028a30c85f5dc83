/*
 * Holds three string action codes, INITIATE, AGREE and REJECT, each equal to its own name; the
 * private constructor leaves INSTANCE as the only object.
 */
package com.syralia.cca.module.biz.constant;

import org.jetbrains.annotations.NotNull;

public final class ActionConstants {

    @NotNull
    public static final String INITIATE = "INITIATE";

    @NotNull
    public static final String AGREE = "AGREE";

    @NotNull
    public static final String REJECT = "REJECT";

    public static final ActionConstants INSTANCE = new ActionConstants();

    private ActionConstants() {
    }
}
