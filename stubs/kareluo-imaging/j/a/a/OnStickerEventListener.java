// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves.
package j.a.a;

import android.view.MotionEvent;

import com.syralia.media.core.bean.IMGStickerData;

import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.view.IMGStickerView;

/**
 * Sticker listener of the photo editor: onEdit when a sticker is tapped (with its text value), onCopy
 * when it is copied, onExceedMax when the sticker limit is reached, onDragEnd / onDragging /
 * onTouchDown for touches, onSetDuration / onClick for selection.
 */
public interface OnStickerEventListener {
    void onDragEnd(IMGStickerView view, MotionEvent event);

    void onDragging(IMGStickerView view, MotionEvent event);

    void onEdit(IMGStickerView view, IMGText item);

    void onCopy(IMGStickerView view, IMGStickerData data);

    void onExceedMax(int maxCount);

    void onSetDuration(IMGStickerView view);

    void onClick(IMGStickerView view);

    void onTouchDown(IMGStickerView view, MotionEvent event);
}
