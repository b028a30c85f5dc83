/*
 * Callback with one method that receives an Android Activity, which is declared non-null.
 */
package com.syralia.media.core.callback;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityCallback {

    void onActivity(@NotNull Activity activity);
}
