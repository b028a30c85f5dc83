/*
 * Carries a schedule reminder's id, title, content and start and end times across a Parcel.
 * parseToCardVo turns it into a ScheduleCardVo. The Parcel constructor reads the five fields in
 * the order writeToParcel writes them.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralia.cca.lib.message.bean.ScheduleCardVo;

/**
 * A schedule is about to start (user notice SCHEDULE_NOTICE).
 */
public class ScheduleRemindNotice implements Parcelable {
    private String id;
    private String title;
    private String content;
    private long startTime;
    private long endTime;

    /**
     * Leaves the strings null and both times zero until setters fill them.
     */
    public ScheduleRemindNotice() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The reminder as a schedule card; a reminder carries no status, so the card keeps the default.
     */
    public ScheduleCardVo parseToCardVo() {
        // Builds a new card on each call and copies the five fields into it. Any other card field
        // keeps whatever the ScheduleCardVo constructor sets.
        ScheduleCardVo card = new ScheduleCardVo();
        card.setId(id);
        card.setTitle(title);
        card.setContent(content);
        card.setStartTime(startTime);
        card.setEndTime(endTime);
        return card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // The times are written as longs after the three strings, so the reader must read the
        // strings first, then start, then end.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * CREATOR calls this, and its reads mirror writeToParcel exactly.
     */
    protected ScheduleRemindNotice(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * Lets the framework rebuild reminders from a Parcel and size arrays of them.
     */
    public static final Creator<ScheduleRemindNotice> CREATOR = new Creator<ScheduleRemindNotice>() {
        @Override
        public ScheduleRemindNotice createFromParcel(Parcel source) {
            return new ScheduleRemindNotice(source);
        }

        @Override
        public ScheduleRemindNotice[] newArray(int size) {
            return new ScheduleRemindNotice[size];
        }
    };
}
