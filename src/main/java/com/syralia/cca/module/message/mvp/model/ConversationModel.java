/*
 * Wraps several conversation calls to the message API service, and each one returns the service's
 * Observable without subscribing or choosing schedulers. Three methods build a
 * ConversationRequestBody from a room id and an int, turn it into JSON text with JsonUtil, and
 * wrap that text with RequestBodyFactory.jsonBody. The other two pass a request object or a plain
 * string straight to the service. No state is kept between calls.
 */
package com.syralia.cca.module.message.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.message.bean.ConversationRequestBody;
import com.syralia.cca.module.message.bean.request.FetchWordsAnimRequest;
import com.syralia.cca.module.message.bean.response.FetchWordsAnimResponse;
import com.syralia.cca.module.message.bean.response.SyncConversationResponse;
import com.syralia.cca.module.message.api.MessageApiHolder;

import io.reactivex.Observable;

public class ConversationModel extends ListContract.Model {

    /**
     * Posts the JSON of roomId and offset to the service's deleteConversation call. The caller
     * subscribes and picks the threads, because no scheduler is applied here.
     */
    public Observable<QueryResult<String>> fetchMessageHistory(String roomId, int offset) {
        ConversationRequestBody requestBody = new ConversationRequestBody(roomId, offset);
        String jBody = JsonUtil.toJson(
                requestBody
        );
        return MessageApiHolder.getApiService().deleteConversation(RequestBodyFactory.jsonBody(jBody));
    }

    /**
     * Builds the same JSON body shape as fetchMessageHistory, but posts it to the
     * setConversationTop call.
     */
    public Observable<QueryResult<String>> fetchRecentMessages(String roomId, int offset) {
        ConversationRequestBody requestBody = new ConversationRequestBody(roomId, offset);
        String jBody = JsonUtil.toJson(
                requestBody
        );
        return MessageApiHolder.getApiService().setConversationTop(RequestBodyFactory.jsonBody(jBody));
    }

    /**
     * The request object goes to the service as is, with only its version set to ver. No JSON
     * string is built here, unlike the body-based methods above.
     */
    public Observable<QueryResult<FetchWordsAnimResponse>> fetchWordsAnimations(long ver) {
        FetchWordsAnimRequest request = new FetchWordsAnimRequest();
        request.setVersion(ver);
        return MessageApiHolder.getApiService().fetchWordsAnimations(request);
    }

    public Observable<QueryResult<SyncConversationResponse>> syncConversation(String command) {
        return MessageApiHolder.getApiService().syncConversation(command);
    }

    public Observable<QueryResult<String>> fetchMessagesByType(String roomId, int type) {
        // The type value goes into the same constructor slot that the methods above fill with an
        // offset. The resulting JSON is posted to removeConversationTop.
        ConversationRequestBody body = new ConversationRequestBody(roomId, type);
        String jBody = JsonUtil.toJson(
                body
        );
        return MessageApiHolder.getApiService().removeConversationTop(RequestBodyFactory.jsonBody(jBody));
    }
}
