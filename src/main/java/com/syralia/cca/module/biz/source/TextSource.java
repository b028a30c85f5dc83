/*
 * Supplies a non-null piece of text through its one method.
 */
package com.syralia.cca.module.biz.source;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public interface TextSource {
    @NotNull
    String getText();
}
