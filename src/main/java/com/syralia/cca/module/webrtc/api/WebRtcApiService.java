package com.syralia.cca.module.webrtc.api;

import com.syralia.cca.lib.network.service.ServiceFactory;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.webrtc.bean.TurnServerInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The call module's server calls, made on the app's Retrofit client.
 */
public final class WebRtcApiService {

    public interface Api {

        /**
         * The TURN/STUN servers for NAT traversal, with the TURN credentials of this session.
         */
        @GET("/v1/webrtc/turnserver")
        Observable<QueryResult<TurnServerInfo>> getTurnServers();
    }

    private WebRtcApiService() {
    }

    /** Made on each use, so it follows the client's current server address. */
    public static Api getInstance() {
        return ServiceFactory.INSTANCE.createService(Api.class);
    }
}
