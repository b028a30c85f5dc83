/*
 * Wraps a Retrofit upload Call so an UploadUtil.UploadListener hears about its lifecycle. start()
 * reports onStart, enqueues the delegate and maps its result to onSuccess or onFailure, and
 * cancel() reports onCancel. The other Call methods pass straight through to the delegate, and
 * enqueue with a caller's callback bypasses the listener.
 */
package com.syralia.cca.module.base.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCall implements Call<ResponseBody> {
    Call<ResponseBody> delegate;
    UploadUtil.UploadListener listener;

    public UploadCall(Call<ResponseBody> delegate, UploadUtil.UploadListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }


    @Override
    public void enqueue(Callback<ResponseBody> callback) {
        delegate.enqueue(callback);


    }

    @Override
    public void cancel() {
        delegate.cancel();

        // onCancel fires after the delegate is cancelled; the failure the delegate then reports is
        // dropped in start's onFailure by the isCanceled check.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }


    @Override
    public Response<ResponseBody> execute() throws IOException {
        return delegate.execute();
    }


    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public Call<ResponseBody> clone() {
        // The clone is the delegate's own copy, not an UploadCall, so it carries no listener.
        return delegate.clone();
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public okio.Timeout timeout() {
        return delegate.timeout();
    }


    public void start() {
        if (listener != null) {
            listener.onStart(this);
        }

        delegate.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    listener.onFailure(new IOException(t));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 counts as success; a 201 or 204 reaches onFailure, e.g.
                // "Response err, code :204".
                if (response.code() != 200) {
                    if (listener != null) {
                        listener.onFailure(new IOException("Response err, code :" + response.code()));
                    }
                } else if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

    }
}
