/*
 * An RxJava Function singleton that hands each path to ShareActivity.access$28800 for its side
 * effect, then emits the same path unchanged.
 */
package com.syralia.cca.mvp.ui.activity;

import io.reactivex.functions.Function;

public final class ShareActivityStringFunction implements Function<String, String> {
    /**
     * It holds no state, so this one shared instance serves every stream; the private constructor
     * stops others being made.
     */
    public static final ShareActivityStringFunction INSTANCE = new ShareActivityStringFunction();

    private ShareActivityStringFunction() {
    }

    @Override // io.reactivex.functions.Function
    public final String apply(String path) throws Exception {
        ShareActivity.access$28800(path);
        return path;
    }
}
