// Stand-in for the app's fork of kareluo Imaging (photo editing: doodle, mosaic, clip, stickers), which no
// registry serves; the fork's short member names are kept as the app calls them.
package j.a.a;

import android.view.MotionEvent;

import com.syralia.media.core.bean.IMGStickerData;

import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.view.IMGStickerView;

/**
 * Sticker listener of the photo editor: c when a sticker is tapped (with its text value), d when
 * it is copied, e when the sticker limit is reached, a / b / h for touches, f / g for selection.
 */
public interface b {
    void a(IMGStickerView view, MotionEvent event);

    void b(IMGStickerView view, MotionEvent event);

    void c(IMGStickerView view, IMGText item);

    void d(IMGStickerView view, IMGStickerData data);

    void e(int maxCount);

    void f(IMGStickerView view);

    void g(IMGStickerView view);

    void h(IMGStickerView view, MotionEvent event);
}
