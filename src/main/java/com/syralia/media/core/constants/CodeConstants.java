/*
 * Defines type codes as the non-null strings "0" through "6". They sit in a class whose only
 * instance is the singleton created by its private constructor, and the class has no other
 * behaviour.
 */
package com.syralia.media.core.constants;

import org.jetbrains.annotations.NotNull;

public final class CodeConstants {

    @NotNull
    public static final String TYPE_ONE = "1";

    @NotNull
    public static final String TYPE_TWO = "2";

    @NotNull
    public static final String TYPE_THREE = "3";

    @NotNull
    public static final String TYPE_FOUR = "4";

    @NotNull
    public static final String TYPE_FIVE = "5";

    @NotNull
    public static final String TYPE_SIX = "6";

    @NotNull
    public static final String TYPE_ZERO = "0";

    public static final CodeConstants INSTANCE = new CodeConstants();

    private CodeConstants() {

    }
}
