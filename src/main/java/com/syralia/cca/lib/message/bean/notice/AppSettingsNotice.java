/*
 * Holds app-wide settings pushed as a message: two translation switches, an API host with a list
 * of alternative lines, and six long values named as versions. Gson fills most fields from
 * snake_case keys given by @SerializedName, and translation, text, speech, host, lines and code
 * have no annotation. Each class writes its fields to a Parcel, and its protected constructor
 * reads them back in the same order. The nested Translation and ApiHost travel as Parcelables and
 * the lines as a typed list, so each nested class carries its own CREATOR.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description：系统全局数据消息
 */

public class AppSettingsNotice implements Parcelable {

    /**
     * Null when the key is absent; writeParcelable stores a null marker, and the constructor reads
     * it back as null.
     */
    private Translation translation;
    @SerializedName("api_host")
    private ApiHost apiHost;
    /**
     * Any of these longs whose key is missing stays 0, and 0 survives the Parcel round trip like
     * any other value.
     */
    @SerializedName("words_animation")
    private long wordsAnimation;
    @SerializedName("startup_pic")
    private long startupPic;
    @SerializedName("callshow_version")
    private long callshowVersion;
    @SerializedName("avatar_frame_version")
    private long avatarFrameVersion;
    @SerializedName("bubble_frame_version")
    private long bubbleFrameVersion;
    @SerializedName("app_skin_version")
    private long appSkinVersion;

    public AppSettingsNotice() {
    }

    public ApiHost getApiHost() {
        return apiHost;
    }

    public long getAppSkinVersion() {
        return appSkinVersion;
    }

    public long getAvatarFrameVersion() {
        return avatarFrameVersion;
    }

    public long getBubbleFrameVersion() {
        return bubbleFrameVersion;
    }

    public long getCallshowVersion() {
        return callshowVersion;
    }

    public long getStartupPic() {
        return startupPic;
    }

    public Translation getTranslation() {
        return translation;
    }

    public long getWordsAnimation() {
        return wordsAnimation;
    }

    public void setApiHost(ApiHost apiHost) {
        this.apiHost = apiHost;
    }

    public void setAppSkinVersion(long appSkinVersion) {
        this.appSkinVersion = appSkinVersion;
    }

    public void setAvatarFrameVersion(long avatarFrameVersion) {
        this.avatarFrameVersion = avatarFrameVersion;
    }

    public void setBubbleFrameVersion(long bubbleFrameVersion) {
        this.bubbleFrameVersion = bubbleFrameVersion;
    }

    public void setCallshowVersion(long callshowVersion) {
        this.callshowVersion = callshowVersion;
    }

    public void setStartupPic(long startupPic) {
        this.startupPic = startupPic;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    public void setWordsAnimation(long wordsAnimation) {
        this.wordsAnimation = wordsAnimation;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout: translation, apiHost, then the six longs. The
        // constructor must read in exactly this order; swapping two writes without the matching
        // reads would, for example, put the startup value into wordsAnimation.
        dest.writeParcelable(this.translation, flags);
        dest.writeParcelable(this.apiHost, flags);
        dest.writeLong(this.wordsAnimation);
        dest.writeLong(this.startupPic);
        dest.writeLong(this.callshowVersion);
        dest.writeLong(this.avatarFrameVersion);
        dest.writeLong(this.bubbleFrameVersion);
        dest.writeLong(this.appSkinVersion);
    }

    protected AppSettingsNotice(Parcel in) {
        // readParcelable uses the nested class's loader to find its CREATOR, so a Translation
        // written above comes back as a Translation and a null comes back as null.
        this.translation = in.readParcelable(Translation.class.getClassLoader());
        this.apiHost = in.readParcelable(ApiHost.class.getClassLoader());
        this.wordsAnimation = in.readLong();
        this.startupPic = in.readLong();
        this.callshowVersion = in.readLong();
        this.avatarFrameVersion = in.readLong();
        this.bubbleFrameVersion = in.readLong();
        this.appSkinVersion = in.readLong();
    }

    /**
     * The Parcelable contract requires this static field named CREATOR so Parcel and Bundle can
     * rebuild instances and arrays.
     */
    public static final Creator<AppSettingsNotice> CREATOR = new Creator<AppSettingsNotice>() {
        @Override
        public AppSettingsNotice createFromParcel(Parcel source) {
            return new AppSettingsNotice(source);
        }

        @Override
        public AppSettingsNotice[] newArray(int size) {
            return new AppSettingsNotice[size];
        }
    };

    /**
     * Two on/off flags; if their JSON keys are missing, both stay false.
     */
    public static class Translation implements Parcelable {
        private boolean text;
        private boolean speech;

        public Translation() {
        }

        public boolean isSpeech() {
            return speech;
        }

        public boolean isText() {
            return text;
        }

        public void setSpeech(boolean speech) {
            this.speech = speech;
        }

        public void setText(boolean text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean takes one byte: 1 for true and 0 for false.
            dest.writeByte(this.text ? (byte) 1 : (byte) 0);
            dest.writeByte(this.speech ? (byte) 1 : (byte) 0);
        }

        protected Translation(Parcel in) {
            // Any nonzero byte reads as true, so the 1 written above becomes true again.
            this.text = in.readByte() != 0;
            this.speech = in.readByte() != 0;
        }

        public static final Creator<Translation> CREATOR = new Creator<Translation>() {
            @Override
            public Translation createFromParcel(Parcel source) {
                return new Translation(source);
            }

            @Override
            public Translation[] newArray(int size) {
                return new Translation[size];
            }
        };
    }

    /**
     * A default host string plus a list of alternatives, each pairing a code with its own host.
     */
    public static class ApiHost implements Parcelable {


        private String host;
        /**
         * May be null. The typed-list write keeps null apart from empty, so null comes back as
         * null and an empty list comes back as an empty ArrayList.
         */
        private List<Line> lines;

        public ApiHost() {
        }

        public String getHost() {
            return host;
        }

        public List<Line> getLines() {
            return lines;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setLines(List<Line> lines) {
            this.lines = lines;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.host);
            // writeTypedList stores the size and then each Line through its own writeToParcel
            // without a class name, so the reader must supply the element type.
            dest.writeTypedList(this.lines);
        }

        protected ApiHost(Parcel in) {
            this.host = in.readString();
            // Rebuilds each element through Line.CREATOR into a new ArrayList; the result is not
            // the list instance that was written.
            this.lines = in.createTypedArrayList(Line.CREATOR);
        }

        public static final Creator<ApiHost> CREATOR = new Creator<ApiHost>() {
            @Override
            public ApiHost createFromParcel(Parcel source) {
                return new ApiHost(source);
            }

            @Override
            public ApiHost[] newArray(int size) {
                return new ApiHost[size];
            }
        };

        /**
         * One alternative line: a code string and a host string. Either may be null, and null
         * survives the Parcel.
         */
        public static class Line implements Parcelable {
            private String code;
            private String host;

            public Line() {
            }

            public String getCode() {
                return code;
            }

            public String getHost() {
                return host;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setHost(String host) {
                this.host = host;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // code is written before host, and the constructor reads them in that same order.
                dest.writeString(this.code);
                dest.writeString(this.host);
            }

            protected Line(Parcel in) {
                this.code = in.readString();
                this.host = in.readString();
            }

            public static final Creator<Line> CREATOR = new Creator<Line>() {
                @Override
                public Line createFromParcel(Parcel source) {
                    return new Line(source);
                }

                @Override
                public Line[] newArray(int size) {
                    return new Line[size];
                }
            };
        }
    }
}
