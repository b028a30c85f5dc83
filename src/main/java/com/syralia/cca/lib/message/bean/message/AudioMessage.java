package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;

import com.syralia.cca.lib.message.bean.AudioRecognitionResult;
import com.syralia.cca.lib.message.bean.ForwardSource;

/**
 * A voice message: duration in seconds and spoken language. A short recording travels inline
 * (audio, cached at audioPath); a longer one is uploaded and encrypted with secretKey. source is
 * the first sender of a forwarded one.
 */
public class AudioMessage extends AttachmentMessage {
    private int duration;
    private String secretKey;
    private byte[] audio;
    private String audioPath;
    private String lang;
    private ForwardSource source;
    private AudioRecognitionResult audioRecognitionResult;

    public AudioMessage() {
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public ForwardSource getSource() {
        return source;
    }

    public void setSource(ForwardSource source) {
        this.source = source;
    }

    public AudioRecognitionResult getAudioRecognitionResult() {
        return audioRecognitionResult;
    }

    public void setAudioRecognitionResult(AudioRecognitionResult audioRecognitionResult) {
        this.audioRecognitionResult = audioRecognitionResult;
    }

    public boolean isContainAudio() {
        return audio != null && audio.length > 0;
    }

    /**
     * Sendable as it is: already uploaded, or carrying its audio inline.
     */
    public boolean isAvail() {
        return (getUrl() != null && !getUrl().isEmpty()) || isContainAudio();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
        dest.writeString(this.secretKey);
        dest.writeByteArray(this.audio);
        dest.writeString(this.audioPath);
        dest.writeString(this.lang);
        dest.writeString(this.source != null ? this.source.getUserId() : null);
        dest.writeString(this.source != null ? this.source.getNickname() : null);
    }

    /**
     * The forwarding source travels as its two fields; the recognition result does not travel.
     */
    protected AudioMessage(Parcel in) {
        super(in);
        this.duration = in.readInt();
        this.secretKey = in.readString();
        this.audio = in.createByteArray();
        this.audioPath = in.readString();
        this.lang = in.readString();
        String sourceUserId = in.readString();
        String sourceNickname = in.readString();
        if (sourceUserId != null || sourceNickname != null) {
            this.source = new ForwardSource();
            this.source.setUserId(sourceUserId);
            this.source.setNickname(sourceNickname);
        }
    }

    public static final Creator<AudioMessage> CREATOR = new Creator<AudioMessage>() {
        @Override
        public AudioMessage createFromParcel(Parcel source) {
            return new AudioMessage(source);
        }

        @Override
        public AudioMessage[] newArray(int size) {
            return new AudioMessage[size];
        }
    };
}
