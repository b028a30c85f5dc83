/*
 * Non-null string constants for where an item comes from, either recommend or local, held behind a
 * singleton.
 */
package com.syralia.media.core.constants;

import org.jetbrains.annotations.NotNull;

public final class SourceTypes {

    @NotNull
    public static final String RECOMMEND = "recommend";

    @NotNull
    public static final String LOCAL = "local";

    public static final SourceTypes INSTANCE = new SourceTypes();

    private SourceTypes() {}
}
