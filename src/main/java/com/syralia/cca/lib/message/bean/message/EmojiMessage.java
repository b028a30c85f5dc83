package com.syralia.cca.lib.message.bean.message;

import com.syralia.cca.lib.base.logging.JsonUtil;

/**
 * An emoticon or GIF: size in pixels, an inline image and its cached path, and extra, the
 * EmotionExtra JSON.
 */
public class EmojiMessage extends AttachmentMessage {
    private int width;
    private int height;
    private byte[] image;
    private String imagePath;
    private byte[] extra;

    public EmojiMessage() {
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

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    /**
     * The parsed extra, or null when there is none.
     */
    public EmotionExtra getEmotionExtra() {
        return extra == null ? null : JsonUtil.fromJson(new String(extra), EmotionExtra.class);
    }
}
