package com.syralia.cca.comp.database.beanextra;

/**
 * Settings of the signed-in account, kept as JSON in Account.ext. Fields are read and written
 * directly by the screens that own each setting.
 */
public class AccountExt {

    public String language;
    public int fontSize;
    public Notification notification;
    /**
     * How the account signed in.
     */
    public int type;
    public long emojiVersion;
    public long gifVersion;
    public long conversationVersion;
    public int balance;
    public String bindPhoneNumber;
    public boolean hasPassword;
    public String passwordOpcode;
    public boolean notFirst;
    public boolean secretOpen;
    public int secretMode;
    public String secretPassword;
    public boolean secretAutoExit;
    public boolean secretOpenFingerprint;
    /**
     * 0 vibrate, 1 sound.
     */
    public int secretMsgNoticeType;
    /**
     * 0 normal call, 1 decline automatically with the reply below.
     */
    public int secretCallMode;
    public int callReplyType;
    public String callReplyContent;
    /**
     * Wrong secret passwords in a row, and how long secret mode stays frozen after them.
     */
    public int secretErrorTimes;
    public long secretFreezeTime;

    public AccountExt() {
    }

    public AccountExt(String language, int fontSize, Notification notification, int type, long emojiVersion,
                      long gifVersion, long conversationVersion) {
        this.language = language;
        this.fontSize = fontSize;
        this.notification = notification;
        this.type = type;
        this.emojiVersion = emojiVersion;
        this.gifVersion = gifVersion;
        this.conversationVersion = conversationVersion;
    }

    /**
     * Message notification switches: in the background (enabled, voice, vibrator, msgDetail) and in
     * the foreground (frontVoice, frontVibrator).
     */
    public static class Notification {
        public boolean enabled;
        public boolean msgDetail;
        public boolean voice;
        public boolean vibrator;
        public boolean frontVoice;
        public boolean frontVibrator;

        public Notification() {
        }

        public Notification(boolean enabled, boolean msgDetail, boolean voice, boolean vibrator) {
            this.enabled = enabled;
            this.msgDetail = msgDetail;
            this.voice = voice;
            this.vibrator = vibrator;
            this.frontVoice = voice;
            this.frontVibrator = vibrator;
        }
    }
}
