/*
 * Wraps three moment API reads: the caller's own moment detail, messages from a start timestamp,
 * and another user's moment detail. Each Observable is returned as the API gives it. The three
 * methods make the same calls as the same-named ones in MomentDetailService and
 * MomentCommunityService.
 */
package com.syralia.cca.module.moment.model;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessages;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

import io.reactivex.Observable;

public class MomentDetailMsgService extends ListContract.Model {

    public MomentDetailMsgService() {
    }

    public Observable<QueryResult<MomentMineDetail>> fetchMineDetail(String momentId) {
        return MomentApiProvider.getMomentApi().getMyMomentDetail(momentId);
    }

    /**
     * beginTs goes unchanged to readMessages as the start of the page.
     */
    public Observable<QueryResult<MomentMessages>> fetchMessages(long beginTs) {
        return MomentApiProvider.getMomentApi().readMessages(beginTs);
    }

    public Observable<QueryResult<MomentOtherDetail>> fetchOtherDetail(String momentId, String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .getMomentOtherDetail(momentId, octMomentId);
    }
}
