/*
 * Groups read-only moment API calls: article messages for a moment, the caller's own moment
 * detail, messages paged from a start timestamp, and another user's moment detail. Each method
 * returns the API's Observable directly, without subscribing to it or transforming it.
 */
package com.syralia.cca.module.moment.model;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.bean.response.CommunityMessagesDean;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessages;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

import io.reactivex.Observable;

public class MomentCommunityService extends ListContract.Model {

    public MomentCommunityService() {
    }

    /**
     * Reads messages through readArticleMessages, with momentId as its only argument.
     */
    public Observable<QueryResult<CommunityMessagesDean>> fetchCommunityMessages(String momentId) {
        return MomentApiProvider.getMomentApi().readArticleMessages(momentId);
    }

    public Observable<QueryResult<MomentMineDetail>> fetchMineDetail(String momentId) {
        return MomentApiProvider.getMomentApi().getMyMomentDetail(momentId);
    }

    public Observable<QueryResult<MomentMessages>> fetchMessages(long beginTs) {
        return MomentApiProvider.getMomentApi().readMessages(beginTs);
    }

    /**
     * Both ids go to getMomentOtherDetail in the order received.
     */
    public Observable<QueryResult<MomentOtherDetail>> fetchOtherDetail(String momentId, String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .getMomentOtherDetail(momentId, octMomentId);
    }
}
