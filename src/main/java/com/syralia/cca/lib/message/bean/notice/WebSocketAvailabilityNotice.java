/*
 * Reports a WebSocket connection state as one of four type constants plus a separate int code,
 * parcelled as two ints with type first.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class WebSocketAvailabilityNotice implements Parcelable {
    /**
     * TYPE_AVAILABLE is 0, the int default, so a newly constructed notice reports isAvailable as
     * true until setType is called.
     */
    public static final int TYPE_AVAILABLE = 0;
    public static final int TYPE_UNAVAILABLE = 1;
    public static final int TYPE_CONNECTING = 2;
    public static final int TYPE_CLOSED = 3;

    private int type;
    /**
     * code is stored and parcelled beside type, but no method here reads it to decide the state.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public boolean isAvailable() {
        return this.type == TYPE_AVAILABLE;
    }

    /**
     * Only the available and connecting states have helpers. Unavailable and closed are checked by
     * comparing getType with their constants.
     */
    public boolean isConnecting() {
        return TYPE_CONNECTING == this.type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebSocketAvailabilityNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.code);
    }

    protected WebSocketAvailabilityNotice(Parcel in) {
        this.type = in.readInt();
        this.code = in.readInt();
    }

    public static final Creator<WebSocketAvailabilityNotice> CREATOR = new Creator<WebSocketAvailabilityNotice>() {
        @Override
        public WebSocketAvailabilityNotice createFromParcel(Parcel source) {
            return new WebSocketAvailabilityNotice(source);
        }

        @Override
        public WebSocketAvailabilityNotice[] newArray(int size) {
            return new WebSocketAvailabilityNotice[size];
        }
    };
}
