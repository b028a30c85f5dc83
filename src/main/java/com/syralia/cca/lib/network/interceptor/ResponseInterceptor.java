package com.syralia.cca.lib.network.interceptor;

import com.syralia.cca.lib.network.handler.DefaultNetworkHandler;

/**
 * {@link DefaultNetworkHandler} under the name some callers use.
 */
public class ResponseInterceptor extends DefaultNetworkHandler {
}
