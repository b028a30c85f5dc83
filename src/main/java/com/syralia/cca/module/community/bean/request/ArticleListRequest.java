package com.syralia.cca.module.community.bean.request;

/**
 * Body of the article list requests (recommend, follow and square lists of CommunityApi): the page
 * cursor, the page size, the user's position and whether secret mode ("crony") is on.
 */
public class ArticleListRequest {

    private String offset;
    private int limit;
    private String latitude;
    private String longitude;
    private boolean crony;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCrony(boolean crony) {
        this.crony = crony;
    }
}
