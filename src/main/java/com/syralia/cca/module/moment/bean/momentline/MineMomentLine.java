/*
 * Represents one entry of the user's own moment timeline as Gson reads it from JSON. It carries
 * summary counts (total_comments, total_likes) and a like flag instead of the full like and
 * comment lists, and it is not Parcelable.
 */
package com.syralia.cca.module.moment.bean.momentline;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;

public class MineMomentLine {
    public int type;
    public int mood;
    public MomentLocation location;
    public int visibility;
    public int status;
    public boolean privacy;
    @SerializedName("total_comments")
    public int totalComments;
    @SerializedName("total_likes")
    public int totalLikes;
    public long created;
    public String id;
    @SerializedName("image_count")
    public int imageCount;
    public String content;
    public MomentExtra extra;
    public boolean like;
}
