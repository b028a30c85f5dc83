/*
 * validateInput returns whether non-null text is acceptable, given an optional title and initial
 * text; onInputSubmitted receives the submitted text.
 */
package com.syralia.cca.module.message.action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextInputCallback {

    void onInputSubmitted(@NotNull String text);

    boolean validateInput(@NotNull String text, @Nullable String title, @Nullable String initialText);
}
