// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.core;

/** A text sticker's value: its text, colour and gravity. */
public class IMGText {
    private final String text;
    private final int color;
    private int gravity;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    /** The text. */
    public String getText() {
        return text;
    }

    /** The colour. */
    public int getColor() {
        return color;
    }

    /** The gravity. */
    public int getGravity() {
        return gravity;
    }

    /** Sets the gravity. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
