/*
 * Data holder for a splash screen configuration, with its version, name, type, picture, display
 * settings, animation, duration, intervals and redirect URL. The picture is kept as a raw Gson
 * JsonObject rather than a typed class, while displayConfig and animation use their own types. No
 * setter validates its input, and the getters return the stored references directly.
 */
package com.syralia.cca.module.login.bean;

import com.google.gson.JsonObject;

public class SplashResponse {


    /**
     * version : 0
     * name : string
     * type : 0
     * picture : {}
     * displayConfig : {}
     * animation : {}
     * duration : 0
     * intervals : 0
     * redirectUrl : string
     */

    private long version;
    private String name;
    private int type;
    /**
     * getPicture returns this same object, so changes made through the returned JsonObject also
     * change this response.
     */
    private JsonObject picture;
    private SplashDisplayConfig displayConfig;
    private SplashAnimation animation;
    /**
     * Both durations are plain longs with no unit or range checked here, and they stay 0 when
     * never set.
     */
    private long duration;
    private long intervals;


    /**
     * Remains null unless a value is set.
     */
    private String redirectUrl;

    public SplashAnimation getAnimation() {
        return animation;
    }

    public SplashDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public long getDuration() {
        return duration;
    }

    public long getIntervals() {
        return intervals;
    }

    public String getName() {
        return name;
    }

    public JsonObject getPicture() {
        return picture;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Type is an unchecked int; this class gives no meaning to particular values.
     */
    public int getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public void setAnimation(SplashAnimation animation) {
        this.animation = animation;
    }

    public void setDisplayConfig(SplashDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIntervals(long intervals) {
        this.intervals = intervals;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(JsonObject picture) {
        this.picture = picture;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
