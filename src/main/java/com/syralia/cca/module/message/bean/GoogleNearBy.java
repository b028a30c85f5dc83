/*
 * Gson model of a nearby-places response: status, the token for the next page, and the array of
 * result locations.
 */
package com.syralia.cca.module.message.bean;

import com.google.gson.annotations.SerializedName;

public class GoogleNearBy {

    public String status;
    @SerializedName("next_page_token")
    public String nextPageToken;
    public GoogleLocation[] results;
}
