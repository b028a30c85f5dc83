/*
 * Turns a stream of QueryResult responses into a stream of Optional payloads. A result whose code
 * equals ErrorCodes.CODE_0 becomes a single Optional. Any other code becomes an error signal:
 * either a plain Exception, when a RequestException account handler claims the code, or a
 * RequestException that carries the code and the payload serialised as JSON. The loading variants
 * also close the shared loading dialog, and the toast variant also shows the error message.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

public class QueryTransformers {

    /**
     * Emits the given Optional once and then completes. If either call throws, the exception is
     * routed to onError so the stream fails instead of throwing out of create.
     */
    private static <T> Observable<Optional<T>> wrapOptional(Optional<T> optional) {
        return Observable.<Optional<T>>create(subscriber -> {
            try {
                subscriber.onNext(optional);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    public static <T> ObservableTransformer<QueryResult<T>, Optional<T>> transformWithLoading() {
        return transformWithLoadingOption(false);
    }

    /**
     * Neither dismisses the loading dialog nor shows a toast. isOption chooses which handler
     * inspects failing codes: handError when true, handGlobalError when false.
     */
    public static <T> ObservableTransformer<QueryResult<T>, Optional<T>> transformSilent(boolean isOption) {
        return new ObservableTransformer<QueryResult<T>, Optional<T>>() {

            @Override
            public ObservableSource<Optional<T>> apply(@NonNull Observable<QueryResult<T>> upstream) {
                return upstream.flatMap(result -> {

                    if (result.getCode() == ErrorCodes.CODE_0) {
                        return wrapOptional(result.transform());
                    } else {

                        if (isOption) {
                            if (RequestException.handError(result.getCode())) {
                                // When a handler claims the code, the error is a plain Exception
                                // with a fixed message, not a RequestException. Downstream code
                                // therefore gets no code and no payload data for these cases.
                                return Observable.error(new Exception("账号被踢"));
                            }
                        } else {
                            if (RequestException.handGlobalError(result.getCode())) {
                                return Observable.error(new Exception("账号被踢或被禁"));
                            }
                        }

                        RequestException ex = new RequestException(result.getCode());
                        Optional<T> transform = result.transform();
                        // An empty Optional leaves the exception's data unset. Otherwise the
                        // payload is stored as its JSON string.
                        if (!transform.isEmpty()) {
                            ex.setData(JsonUtil.toJson(transform.get()));
                        }
                        return Observable.error(ex);
                    }
                });
            }
        };
    }

    public static <T> ObservableTransformer<QueryResult<T>, Optional<T>> transformWithLoadingAndToast() {
        return transformWithLoadingOption(true);
    }

    public static <T> ObservableTransformer<QueryResult<T>, Optional<T>> transformWithLoadingOption(boolean isOption) {
        // Runs once for each emitted result, not for an upstream error signal. A request that
        // fails before producing a result never reaches the dismissLoading call here.
        return upstream -> upstream.flatMap((result) -> {

            // Dismissed before the code is checked, so the dialog closes on both success and
            // failure.
            LoadingDialog.dismissLoading();

            if (result.getCode() == ErrorCodes.CODE_0) {
                return wrapOptional(result.transform());
            }

            // Unlike transformSilent, this path always uses handGlobalError, whatever isOption is.
            if (RequestException.handGlobalError(result.getCode())) {
                return Observable.error(new Exception("账号被踢或被禁"));
            }

            RequestException ex = new RequestException(result.getCode());
            Optional<T> transform = result.transform();
            if (!transform.isEmpty()) {
                ex.setData(JsonUtil.toJson(transform.get()));
            }

            // The toast appears only for codes that reach a RequestException. Codes claimed by
            // handGlobalError never show it.
            if (isOption) {
                ToastUtils.showToast(ex.getMessage());
            }

            return Observable.error(ex);
        });
    }

}
