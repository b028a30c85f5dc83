package com.syralia.cca.lib.message.bean.message;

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
}
