/*
 * A thin layer over MomentApiProvider's moment API. Each method sends one request: delete a moment
 * or comment, like or unlike, post a comment, set privacy, or load details and timelines. Every
 * method returns the API's Observable unchanged, except one that adds a transformer. Nothing is
 * subscribed here, so threading, error handling and disposal stay with the caller.
 */
package com.syralia.cca.module.moment.model;

import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.QueryCode;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.bean.momentline.MineMomentLineList;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

import io.reactivex.Observable;

public class MomentActionService extends ListContract.Model {

    /**
     * Sends the deleteMoment request for momentId and returns its QueryCode stream.
     */
    public Observable<QueryCode> fetchCode(String momentId) {
        return MomentApiProvider.getMomentApi()
                .deleteMoment(momentId);
    }

    /**
     * Sends deleteComment with both ids in the order received.
     */
    public Observable<QueryCode> fetchCodeFor(String momentId, String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .deleteComment(momentId, octMomentId);
    }

    public Observable<QueryCode> toggleLike(String momentId, String octMoment, boolean like) {
        // Calls updateLike when like is true and cancelLike otherwise. Both get octMoment first
        // and momentId second, the reverse of this method's parameter order.
        return like ? MomentApiProvider.getMomentApi().updateLike(octMoment, momentId) : MomentApiProvider.getMomentApi().cancelLike(octMoment, momentId);
    }

    /**
     * Posts a comment whose JSON body RequestBodyFactory.jsonBody builds from octMomentId.
     */
    public Observable<QueryResult<String>> fetchMomentId(String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .postComment(RequestBodyFactory.jsonBody(octMomentId));
    }

    /**
     * Sends the same request as fetchMomentId, passed through
     * QueryTransformers.transformWithLoading, which yields an Optional<String> in place of the raw
     * QueryResult.
     */
    public Observable<Optional<String>> fetchMomentIdOptional(String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .postComment(RequestBodyFactory.jsonBody(octMomentId))
                .compose(QueryTransformers.transformWithLoading());
    }

    public Observable<QueryResult<MomentMineDetail>> fetchMineDetail(String momentId) {
        return MomentApiProvider.getMomentApi()
                .getMyMomentDetail(momentId);
    }

    /**
     * beginTs goes straight to readMyMoments as the paging start.
     */
    public Observable<QueryResult<MineMomentLineList>> fetchMineLineList(long beginTs) {
        return MomentApiProvider.getMomentApi()
                .readMyMoments(beginTs);
    }

    public Observable<QueryResult<MomentOtherDetail>> fetchOtherDetail(String momentId, String octMomentId) {
        return MomentApiProvider.getMomentApi()
                .getMomentOtherDetail(momentId, octMomentId);
    }

    public Observable<QueryResult<MineMomentLineList>> fetchOtherLineList(String octMomentId, long beginTs) {
        return MomentApiProvider.getMomentApi()
                .readOtherMoments(octMomentId, beginTs);
    }

    /**
     * Calls updatePrivacy and passes toLike as its flag.
     */
    public Observable<QueryCode> setLikeState(String momentId, boolean toLike) {
        return MomentApiProvider.getMomentApi()
                .updatePrivacy(momentId, toLike);
    }
}
