/*
 * Success handler that ignores the QueryResult. It lets a request run only for its side effects,
 * with the response dropped.
 */
package com.syralia.cca.module.login.phone.check;

import com.syralia.cca.module.base.bean.QueryResult;

import io.reactivex.functions.Consumer;

final class SuccessConsumer<T> implements Consumer<QueryResult<String>> {
    public static final SuccessConsumer instance = new SuccessConsumer<>();

    @Override
    public final void accept(QueryResult<String> result) {
    }
}
