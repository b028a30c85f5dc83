// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package me.kareluo.imaging.core.sticker;

import android.view.View;

/** Something that can be shown, dismissed and removed, and tells its callbacks. */
public interface IMGStickerPortrait {
    boolean show();

    boolean dismiss();

    boolean remove();

    boolean isShowing();

    /** Registers a callback. */
    void registerCallback(Callback callback);

    /** Unregisters a callback. */
    void unregisterCallback(Callback callback);

    /** Told when a sticker shows (onShowing), is removed (onRemove, true when handled) or is dismissed. */
    interface Callback {
        <V extends View & IMGSticker> void onShowing(V stickerView);

        <V extends View & IMGSticker> boolean onRemove(V stickerView);

        <V extends View & IMGSticker> void onDismiss(V stickerView);
    }
}
