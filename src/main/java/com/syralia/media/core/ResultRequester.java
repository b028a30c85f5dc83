/*
 * Runs a request in a Context for one person id and reports a Boolean outcome to the callback.
 */
package com.syralia.media.core;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 请求结果通过回调返回
 */
public interface ResultRequester {
    void request(@NotNull Context context, long personId, @NotNull Function1<? super Boolean, Unit> callback);
}
