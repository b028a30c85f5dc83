/*
 * A final class holding a key string and two int values, 1 and 2.
 */
package com.syralia.cca.comp.base.constants;

import org.jetbrains.annotations.NotNull;

public final class OpenTypes {
    @NotNull
    public static final String openTypeKey = "open_type";

    public static final int openTypeOne = 1;

    public static final int openTypeTwo = 2;
}
