/*
 * Error handler that ignores every throwable. Passing it in keeps RxJava from reporting the error
 * as unhandled.
 */
package com.syralia.cca.module.login.phone.check;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer instance = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable throwable) {
    }
}
