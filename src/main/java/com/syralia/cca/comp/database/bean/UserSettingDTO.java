/*
 * Boxed counterpart of the UserSetting fields, so each can be left null;
 * UserSetting.parseSettingDataToDTO fills six notification switches and leaves the rest null.
 */
package com.syralia.cca.comp.database.bean;

public class UserSettingDTO {

    public String avMsgNotifyAudioFile;
    public Boolean dnd;
    public Boolean enableAudioOnClosed;
    public Boolean enableAudioOnRunning;
    public Boolean enableNotifyOnClosed;
    public Boolean enableStrangerQuickChat;
    public Boolean enableVibrateOnClosed;
    public Boolean enableVibrateOnRunning;
    public String normalMsgNotifyAudioFile;
    public Boolean showMsgDetailOnClosed;
    public String userId;
    public Long version;
}
