/*
 * Carries the version numbers and offline message count of a sync notice. Gson fills it from JSON
 * through the serialized key names, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, five
 * longs then the Event, because a Parcel is read back strictly by position.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.lib.message.bean.OfficialEventConfig.Event;

public class SyncDataNotice implements Parcelable {

    /**
     * Each long keeps its default of 0 when its JSON key is absent, so a 0 here cannot be told
     * apart from a missing value.
     */
    @SerializedName("contacts_version")
    private long contactsVersion;

    @SerializedName("groups_version")
    private long groupsVersion;

    @SerializedName("conversation_version")
    private long conversationVersion;

    @SerializedName("offline_message_count")
    private long offlineMessageCount;

    @SerializedName("user_settings_version")
    private long userSettingsVersion;

    /**
     * Maps the JSON key official_events to a single Event object, not a list, and stays null when
     * the key is missing.
     */
    @SerializedName("official_events")
    private Event officialEvents;

    public long getContactsVersion() {
        return contactsVersion;
    }

    public long getConversationVersion() {
        return conversationVersion;
    }

    public long getGroupsVersion() {
        return groupsVersion;
    }

    public Event getOfficialEvents() {
        return officialEvents;
    }

    public long getOfflineMessageCount() {
        return offlineMessageCount;
    }

    public long getUserSettingsVersion() {
        return userSettingsVersion;
    }

    public void setContactsVersion(long contactsVersion) {
        this.contactsVersion = contactsVersion;
    }

    public void setConversationVersion(long conversationVersion) {
        this.conversationVersion = conversationVersion;
    }

    public void setGroupsVersion(long groupsVersion) {
        this.groupsVersion = groupsVersion;
    }

    public void setOfficialEvents(Event officialEvents) {
        this.officialEvents = officialEvents;
    }

    public void setOfflineMessageCount(long offlineMessageCount) {
        this.offlineMessageCount = offlineMessageCount;
    }

    public void setUserSettingsVersion(long userSettingsVersion) {
        this.userSettingsVersion = userSettingsVersion;
    }

    public SyncDataNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, so a new field must be appended here and read at the same
        // point in the Parcel constructor.
        dest.writeLong(this.contactsVersion);
        dest.writeLong(this.groupsVersion);
        dest.writeLong(this.conversationVersion);
        dest.writeLong(this.offlineMessageCount);
        dest.writeLong(this.userSettingsVersion);
        // writeParcelable records the Event class name before its contents, or a null marker when
        // officialEvents is null, so a null value survives the round trip.
        dest.writeParcelable(this.officialEvents, flags);
    }

    protected SyncDataNotice(Parcel in) {
        this.contactsVersion = in.readLong();
        this.groupsVersion = in.readLong();
        this.conversationVersion = in.readLong();
        this.offlineMessageCount = in.readLong();
        this.userSettingsVersion = in.readLong();
        // Uses the Event class loader so that the class named in the Parcel can be resolved while
        // unparcelling.
        this.officialEvents = in.readParcelable(Event.class.getClassLoader());
    }

    public static final Creator<SyncDataNotice> CREATOR = new Creator<SyncDataNotice>() {
        @Override
        public SyncDataNotice createFromParcel(Parcel source) {
            return new SyncDataNotice(source);
        }

        @Override
        public SyncDataNotice[] newArray(int size) {
            return new SyncDataNotice[size];
        }
    };
}
