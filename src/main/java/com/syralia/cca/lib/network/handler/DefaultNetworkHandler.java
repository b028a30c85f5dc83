package com.syralia.cca.lib.network.handler;

import com.syralia.cca.lib.base.logging.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The last interceptor of the API client: passes the call on and logs requests that fail, with
 * the HTTP status or the exception.
 */
public class DefaultNetworkHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (!response.isSuccessful()) {
                Logger.error("HTTP " + response.code() + " " + request.method() + " " + request.url());
            }
            return response;
        } catch (IOException e) {
            Logger.error("request failed: " + request.method() + " " + request.url() + ": " + e.getMessage());
            throw e;
        }
    }
}
