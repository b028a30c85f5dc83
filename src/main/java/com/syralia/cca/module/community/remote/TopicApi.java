/*
 * Remote calls for topics, each forwarding to CommunityApiProvider.getApi() and returning the
 * Observable without subscribing. The two list queries take a page number and a keyword and send
 * an empty keyword in place of null. getTopicDetail and removeTopic forward to the follow and
 * unfollow endpoints, while getTopic fetches a single topic.
 */
package com.syralia.cca.module.community.remote;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.community.api.CommunityApiProvider;
import com.syralia.cca.module.community.bean.Topic;
import com.syralia.cca.module.community.bean.response.ResponseSyraliaTopic;
import com.syralia.cca.module.community.bean.response.ResponseMyTopicList;

import io.reactivex.Observable;

public class TopicApi extends ListContract.BaseModel {


    /**
     * 获取话题详情
     *
     * @param topicId id
     */
    public Observable<QueryResult<String>> getTopicDetail(long topicId) {
        // Sends the follow request for topicId and returns its plain string result.
        return CommunityApiProvider.getApi().followTopic(topicId);
    }

    /**
     * 获取话题列表
     *
     * @param page page
     */
    public Observable<QueryResult<ResponseSyraliaTopic>> getSyraliaTopics(int page, String keyword) {
        // A null keyword becomes "", so the endpoint never receives null; any other value,
        // including blank text, passes unchanged.
        if (keyword == null) {
            keyword = "";
        }
        return CommunityApiProvider.getApi().getTopicList(page, keyword);
    }


    /**
     * 获取我的话题
     *
     * @param page    page
     * @param keyword keyword
     */
    public Observable<QueryResult<ResponseMyTopicList>> getMyTopics(int page, String keyword) {
        // This does the same null-to-empty normalization as getSyraliaTopics.
        if (keyword == null) {
            keyword = "";
        }
        return CommunityApiProvider.getApi().getFollowedTopics(page, keyword);
    }


    /**
     * 获取话题
     *
     * @param id 话题id
     */
    public Observable<QueryResult<Topic>> getTopic(long id) {
        // Fetches one topic's detail as a Topic bean.
        return CommunityApiProvider.getApi().getTopicDetail(id);
    }

    /**
     * 删除话题
     *
     * @param topicId Id
     */
    public Observable<QueryResult<String>> removeTopic(long topicId) {
        // Sends the unfollow request for topicId.
        return CommunityApiProvider.getApi().unfollowTopic(topicId);
    }


}
