/*
 * Wraps a single call: it builds a SyncNotificationConfigRequest for a target id and returns the
 * service's syncNotificationConfig Observable unsubscribed.
 */
package com.syralia.cca.module.message.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.message.bean.request.SyncNotificationConfigRequest;
import com.syralia.cca.module.message.api.MessageApiHolder;

import io.reactivex.Observable;

public class NotificationConfigModel extends ListContract.Model {
    public Observable<QueryResult<String>> syncNotificationConfig(String targetId) {
        SyncNotificationConfigRequest body = new SyncNotificationConfigRequest(targetId);
        // The request object goes to the service as is, with no JSON string built here.
        return MessageApiHolder.getApiService().syncNotificationConfig(body);
    }
}
