/*
 * A mutable bean describing how a QR code is drawn. It holds a foreground colour and a background
 * colour, an optional background drawable, a width, a height, a top margin, and a key that names
 * the style. The preset configurators fill it in, and StyleList finds a style by its key.
 */
package com.syralia.cca.module.qrcode.bean;

import android.graphics.drawable.Drawable;

public class Style {
    /**
     * The background drawable stays null when no image is set, as with PlainWhiteStyle.
     */
    private Drawable backImage;
    private int foreColor;
    private int backColor;
    /**
     * The width, height and top margin hold values that the presets read from dimension resources.
     */
    private float width;
    private float height;
    private float marginTop;
    /**
     * StyleList.indexOfKey calls equals on this value, so every style in that list must have a
     * non-null key.
     */
    private String key;

    public Drawable getBackImage() {
        return backImage;
    }

    public void setBackImage(Drawable backImage) {
        this.backImage = backImage;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
