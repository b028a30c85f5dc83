/*
 * Parcelable draft of a moment post: its text, visibility, location, media list, topic list, a
 * special topic, limit settings and a persistence id. isAvail prunes media that can no longer be
 * reached and reports whether anything is left worth posting. equals and hashCode use the same
 * seven fields, a subset of the state. writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralia.cca.comp.base.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class MomentDraft implements Parcelable {
    public String content;
    /**
     * A draft starts with visibility 1 and limitType 0, unless the full constructor overrides
     * them.
     */
    public int visibility = 1;
    public int limitType = 0;
    public String locName;
    public double locLat;
    public double locLng;
    public ArrayList<MediaBean> mediaDrafts;
    public ArrayList<TopicDraft> topicDrafts;
    public TopicDraft specialTopicDraft;
    public boolean limitOne;
    public String persist_id;

    public MomentDraft() {
    }

    /**
     * Only this constructor sets persist_id, to the current time in milliseconds as a decimal
     * string; the no-arg constructor leaves it null.
     */
    public MomentDraft(String content, int visibility, String locName, double locLat, double locLng, ArrayList<MediaBean> mediaDrafts, ArrayList<TopicDraft> topicDrafts, TopicDraft specialTopicDraft, boolean limitOne, int limitType) {
        this.content = content;
        this.visibility = visibility;
        this.locName = locName;
        this.locLat = locLat;
        this.locLng = locLng;
        this.mediaDrafts = mediaDrafts;
        this.topicDrafts = topicDrafts;
        this.specialTopicDraft = specialTopicDraft;
        this.limitOne = limitOne;
        this.limitType = limitType;
        this.persist_id = System.currentTimeMillis() + "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MomentDraft.class != o.getClass()) return false;
        MomentDraft that = (MomentDraft) o;
        // specialTopicDraft, limitOne, limitType and persist_id are left out, so two drafts that
        // differ only there are equal. Double.compare treats NaN as equal to NaN and 0.0 as
        // different from -0.0.
        return visibility == that.visibility && Double.compare(that.locLat, locLat) == 0 && Double.compare(that.locLng, locLng) == 0 && Objects.equals(content, that.content) && Objects.equals(locName, that.locName) && Objects.equals(mediaDrafts, that.mediaDrafts) && Objects.equals(topicDrafts, that.topicDrafts);
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields as equals, which keeps hashing consistent with
        // equality.
        return Objects.hash(content, visibility, locName, locLat, locLng, mediaDrafts, topicDrafts);
    }

    /**
     * A media item stays only if its path names an existing file or getUri() is non-null. This
     * replaces mediaDrafts even when it was null, leaving an empty list, so the call changes the
     * object and can change equals and hashCode results.
     */
    public boolean isAvail() {

        ArrayList<MediaBean> mediaDraftList = new ArrayList<>();
        if (mediaDrafts != null && mediaDrafts.size() > 0) {
            for (MediaBean mediaDraft : mediaDrafts) {
                if (!TextUtils.isEmpty(mediaDraft.path) && new File(mediaDraft.path).exists()) {
                    mediaDraftList.add(mediaDraft);
                } else if (mediaDraft.getUri() != null) {
                    mediaDraftList.add(mediaDraft);
                }
            }
        }

        this.mediaDrafts = mediaDraftList;
        // Example: empty content, null topics, and one media item whose file is gone and whose URI
        // is null. mediaDrafts becomes empty and the result is false.
        return mediaDraftList.size() > 0 || !TextUtils.isEmpty(content) || (topicDrafts != null && topicDrafts.size() > 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.visibility);
        dest.writeString(this.locName);
        dest.writeDouble(this.locLat);
        dest.writeDouble(this.locLng);
        // writeTypedList records a null list so that createTypedArrayList gives back null rather
        // than an empty list.
        dest.writeTypedList(this.mediaDrafts);
        dest.writeTypedList(this.topicDrafts);
        dest.writeParcelable(this.specialTopicDraft, flags);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.limitOne ? (byte) 1 : (byte) 0);
        dest.writeInt(this.limitType);
        dest.writeString(this.persist_id);
    }

    protected MomentDraft(Parcel in) {
        // The reads mirror writeToParcel one for one, with persist_id last; a field added in only
        // one of the two would shift every later value.
        this.content = in.readString();
        this.visibility = in.readInt();
        this.locName = in.readString();
        this.locLat = in.readDouble();
        this.locLng = in.readDouble();
        this.mediaDrafts = in.createTypedArrayList(MediaBean.CREATOR);
        this.topicDrafts = in.createTypedArrayList(TopicDraft.CREATOR);
        this.specialTopicDraft = in.readParcelable(TopicDraft.class.getClassLoader());
        this.limitOne = in.readByte() != 0;
        this.limitType = in.readInt();
        this.persist_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomentDraft> CREATOR = new Creator<MomentDraft>() {
        @Override
        public MomentDraft createFromParcel(Parcel source) {
            return new MomentDraft(source);
        }

        @Override
        public MomentDraft[] newArray(int size) {
            return new MomentDraft[size];
        }
    };
}
