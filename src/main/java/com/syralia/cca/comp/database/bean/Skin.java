/*
 * Holds a skin as a mutable record of an id, a version number and three strings. It is set through
 * the full constructor or the setters and has no logic or Parcel support.
 */
package com.syralia.cca.comp.database.bean;

public class Skin {

    /**
     * This is a boxed Long, so id can be null, while version is a primitive that defaults to 0.
     */
    private Long id;
    private long version;
    private String path;
    private String placeHolder;
    private String mainPostButton;

    public Skin() {
    }

    /**
     * Takes the fields in declaration order and stores them unchanged.
     */
    public Skin(Long id, long version, String path, String placeHolder, String mainPostButton) {
        this.id = id;
        this.version = version;
        this.path = path;
        this.placeHolder = placeHolder;
        this.mainPostButton = mainPostButton;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public String getMainPostButton() {
        return mainPostButton;
    }

    public void setMainPostButton(String mainPostButton) {
        this.mainPostButton = mainPostButton;
    }

}
