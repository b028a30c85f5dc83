// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package me.kareluo.imaging.core;

/** A text sticker's value: its text, colour and gravity. */
public class c {
    private final String text;
    private final int color;
    private int gravity;

    public c(String text, int color) {
        this.text = text;
        this.color = color;
    }

    /** The text. */
    public String c() {
        return text;
    }

    /** The colour. */
    public int a() {
        return color;
    }

    /** The gravity. */
    public int b() {
        return gravity;
    }

    /** Sets the gravity. */
    public void g(int gravity) {
        this.gravity = gravity;
    }
}
