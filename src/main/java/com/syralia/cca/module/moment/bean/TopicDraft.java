/*
 * Converts a topic between its draft form and ArticleTopic, and lets a TopicDraft travel in a
 * Parcel. The single-item forward and revert pass null through. The list forward returns null for
 * a null list, but the list revert always returns a list, empty for null, so MomentPublish.convert
 * can add to it straight away. Equality is by value, which lets list contains checks match on id
 * and text.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.comp.database.beanextra.ArticleTopic;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A topic as kept in a MomentDraft (id and text); forward/revert convert from/to ArticleTopic.
 */
public class TopicDraft implements Parcelable {
    public long id;
    public String content;

    public TopicDraft(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public static TopicDraft forward(ArticleTopic topic) {
        return topic == null ? null : new TopicDraft(topic.getId(), topic.getContent());
    }

    public static ArrayList<TopicDraft> forward(ArrayList<ArticleTopic> topics) {
        if (topics == null) {
            return null;
        }
        ArrayList<TopicDraft> drafts = new ArrayList<>();
        for (ArticleTopic topic : topics) {
            // A null element becomes a null draft, so the result keeps the input's size and order.
            drafts.add(forward(topic));
        }
        return drafts;
    }

    public static ArticleTopic revert(TopicDraft draft) {
        // Every converted topic gets true as its third constructor argument, whatever the draft
        // held.
        return draft == null ? null : new ArticleTopic(draft.id, draft.content, true);
    }

    public static ArrayList<ArticleTopic> revert(ArrayList<TopicDraft> drafts) {
        ArrayList<ArticleTopic> topics = new ArrayList<>();
        if (drafts != null) {
            for (TopicDraft draft : drafts) {
                topics.add(revert(draft));
            }
        }
        return topics;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicDraft that = (TopicDraft) o;
        // Two drafts with the same id and text are equal even if they are different objects.
        // hashCode uses the same two fields, so hash-based collections follow the same rule.
        return id == that.id && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, content);
    }

    protected TopicDraft(Parcel in) {
        // Reads in the same order writeToParcel writes, id then content; changing one order
        // without the other would mix up the fields.
        this.id = in.readLong();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicDraft> CREATOR = new Creator<TopicDraft>() {
        @Override
        public TopicDraft createFromParcel(Parcel source) {
            return new TopicDraft(source);
        }

        @Override
        public TopicDraft[] newArray(int size) {
            return new TopicDraft[size];
        }
    };
}
