// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package imaging.sticker.listener;

import android.view.MotionEvent;

import com.syralia.media.core.bean.IMGStickerData;

import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.view.IMGStickerView;

/** Told what happens to stickers; every method does nothing unless overridden. */
public interface OnStickerListener {
    default void onStickerContentChanged(IMGStickerView stickerView, IMGText info) {
    }

    default void onStickerDataChanged(IMGStickerView stickerView, IMGStickerData data) {
    }

    default void onStickerEdit(IMGStickerView stickerView) {
    }

    default void onStickerSelected(IMGStickerView stickerView) {
    }

    default void onStickerError(int type) {
    }

    default void onStickerMove(IMGStickerView stickerView, MotionEvent event) {
    }

    default void onStickerTouchDown(IMGStickerView stickerView, MotionEvent event) {
    }

    default void onStickerTouchUp(IMGStickerView stickerView, MotionEvent event) {
    }

    default void onDragEnd(IMGStickerView sticker, MotionEvent event) {
    }

    default void onDragging(IMGStickerView sticker, MotionEvent event) {
    }

    default void onEdit(IMGStickerView sticker, IMGText entity) {
    }

    default void onCopy(IMGStickerView sticker, IMGStickerData data) {
    }

    default void onExceedMax(int count) {
    }

    default void onSetDuration(IMGStickerView sticker) {
    }

    default void onClick(IMGStickerView sticker) {
    }

    default void onTouchDown(IMGStickerView sticker, MotionEvent event) {
    }
}
