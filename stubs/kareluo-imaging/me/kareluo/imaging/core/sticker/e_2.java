// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package me.kareluo.imaging.core.sticker;

import android.view.View;

/** Something that can be shown, dismissed and removed, and tells its callbacks. */
public interface e_2 {
    boolean show();

    boolean dismiss();

    boolean remove();

    boolean isShowing();

    /** Registers a callback. */
    void e(a_2 callback);

    /** Unregisters a callback. */
    void d(a_2 callback);

    /** Told when a sticker shows (a), is removed (b, true when handled) or is dismissed. */
    interface a_2 {
        <V extends View & me.kareluo.imaging.core.sticker.a_2> void a(V stickerView);

        <V extends View & me.kareluo.imaging.core.sticker.a_2> boolean b(V stickerView);

        <V extends View & me.kareluo.imaging.core.sticker.a_2> void onDismiss(V stickerView);
    }
}
