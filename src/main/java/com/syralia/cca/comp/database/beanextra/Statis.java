package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Counters of an article or comment.
 */
public class Statis implements Parcelable {

    private int totalLikes;
    private int totalComments;
    private int totalShares;
    private int totalVisits;

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public int getTotalShares() {
        return totalShares;
    }

    public void setTotalShares(int totalShares) {
        this.totalShares = totalShares;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public Statis() {
    }

    protected Statis(Parcel in) {
        totalLikes = in.readInt();
        totalComments = in.readInt();
        totalShares = in.readInt();
        totalVisits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalLikes);
        dest.writeInt(totalComments);
        dest.writeInt(totalShares);
        dest.writeInt(totalVisits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Statis> CREATOR = new Creator<Statis>() {
        @Override
        public Statis createFromParcel(Parcel in) {
            return new Statis(in);
        }

        @Override
        public Statis[] newArray(int size) {
            return new Statis[size];
        }
    };
}
