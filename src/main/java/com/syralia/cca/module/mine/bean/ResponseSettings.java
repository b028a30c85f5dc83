/*
 * Shape of a settings response from the server: a version number and a list of keyed entries,
 * whose data may hold voice options.
 */
package com.syralia.cca.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器设置信息
 */
public class ResponseSettings {
    public long version;

    public List<Settings> settings;

    public class DataVoice {
        public String sms;
        public String calling;
        public boolean enabled;
        public AudioVibrateSetting appOpen;
        public AudioVibrateSetting appClose;
    }

    public class AudioVibrateSetting {
        public boolean audio;
        public boolean vibrate;
    }

    public class Settings {
        public String key;
        /**
         * The JSON key "data" fills this field, whose Java name differs.
         */
        @SerializedName("data")
        public SettingsData settings;
    }

    public class SettingsData {
        public DataVoice voice;
    }
}
