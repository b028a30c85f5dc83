/*
 * Forwards room announcement requests to the message API service. Each method returns the
 * service's Observable unsubscribed, and request bodies are passed through untouched.
 */
package com.syralia.cca.module.message.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.message.bean.GroupAnnouncement;
import com.syralia.cca.module.message.api.MessageApiHolder;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class GroupAnnouncementModel extends ListContract.Model {

    public Observable<QueryResult<List<GroupAnnouncement>>> getAnnouncements(String guid) {
        return MessageApiHolder.getApiService().fetchRoomAnnouncement(guid);
    }

    public Observable<QueryResult<Boolean>> saveAnnouncement(RequestBody body) {
        // Forwards the body unchanged to the service's deleteRoomAnnouncement call.
        return MessageApiHolder.getApiService().deleteRoomAnnouncement(body);
    }

    public Observable<QueryResult<Boolean>> updateAnnouncement(RequestBody body, boolean edit) {
        // With edit true the body goes to editRoomAnnouncement. With edit false it goes to
        // updateRoomAnnouncement.
        if (edit) {
            return MessageApiHolder.getApiService().editRoomAnnouncement(body);
        }
        return MessageApiHolder.getApiService().updateRoomAnnouncement(body);
    }
}
