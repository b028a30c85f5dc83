package com.syralia.cca.lib.message.bean.message;

/**
 * A video: duration in seconds, size in pixels and an inline thumbnail.
 */
public class VideoMessage extends AttachmentMessage {
    private int duration;
    private int width;
    private int height;
    private byte[] thumbnail;
    private String thumbnailPath;

    public VideoMessage() {
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

}
