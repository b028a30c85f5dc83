package com.syralia.cca.module.community.bean.request;

/**
 * Body of PUT /v1/community/article/setVisitbility: whether the user's articles are shown
 * (status) for userId.
 */
public class SetVisibilityRequest {

    private int status;
    private long userId;

    public SetVisibilityRequest(int status, long userId) {
        this.status = status;
        this.userId = userId;
    }
}
