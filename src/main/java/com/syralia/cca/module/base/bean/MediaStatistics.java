package com.syralia.cca.module.base.bean;

/**
 * One media file the user opened, kept until its playback is reported: its type, the class of
 * content it belongs to, the content id and the local file path.
 */
public class MediaStatistics {

    private int type;
    private long classType;
    private long id;
    private String filePath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getClassType() {
        return classType;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
