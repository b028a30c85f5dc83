package com.syralia.cca.comp.album.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * The album pickers' selection rules (how many, how large) and the hand-over of the picked media
 * to the caller: "medias" (with path and the original-size flag), "isOrigin" and "editData".
 */
public final class AlbumSelectionChecker {

    private AlbumSelectionChecker() {
    }

    /**
     * Whether adding media must be refused (true), with a toast: the selection is full (totalNum),
     * or the file is larger than the limit for its kind (maxVideoSize, maxImageSize; bytes). A
     * video longer than maxVideoDuration is accepted; it is trimmed when the selection is handed
     * over. Removing (isChecked) is never refused.
     */
    public static boolean checkSelectable(MediaBean media, boolean isChecked, int position, Context context, int selectedCount,
                                          int mode, long maxVideoSize, long maxVideoDuration, int totalNum, long maxImageSize) {
        if (isChecked || media == null) {
            return false;
        }
        if (selectedCount >= totalNum) {
            ToastUtils.show(context, R.string.album_limit_nine);
            return true;
        }
        long limit = media.isVideo() ? maxVideoSize : maxImageSize;
        if (limit > 0 && media.size > limit) {
            ToastUtils.show(context, R.string.album_file_too_large);
            return true;
        }
        return false;
    }

    /**
     * Whether more media may be added to a moment being written (true); if not, says why in a
     * toast: one is already chosen under limitOne, nine are chosen, or the chosen one is a video (a
     * video moment holds that one video).
     */
    public static boolean canSelect(Context context, List<MediaBean> selected, boolean limitOne) {
        if (selected == null || selected.isEmpty()) {
            return true;
        }
        if (limitOne || selected.size() >= 9 || selected.get(0).isVideo()) {
            ToastUtils.show(context, R.string.album_limit_nine);
            return false;
        }
        return true;
    }

    /**
     * Whether a picture of size {width, height} is left out of a share: one under 100 px on a
     * side, as checkSelect refuses it. single: it is shared alone (the share stops) rather than as
     * one of several (it is dropped).
     */
    public static boolean isExcluded(boolean single, int[] size) {
        return size[0] < 100 || size[1] < 100;
    }

    /**
     * Whether the media may be added as it is (true). Besides the checkSelectable rules, a video
     * longer than maxVideoDuration and a picture under 100 px on a side are not (the recent-photo
     * strip then trims the video or tells about the picture).
     */
    public static boolean checkSelect(MediaBean media, boolean isAdd, int limitMax, Context context, int selectedCount,
                                      int mode, long maxVideoSize, long maxVideoDuration, int maxCount, long maxImageSize) {
        if (!isAdd || media == null) {
            return true;
        }
        if (checkSelectable(media, false, -1, context, selectedCount, mode, maxVideoSize, maxVideoDuration, maxCount, maxImageSize)) {
            return false;
        }
        if (media.isVideo()) {
            return maxVideoDuration <= 0 || media.duration <= maxVideoDuration;
        }
        return media.width >= 100 && media.height >= 100;
    }

    /** Same as handleSelection (the album preview's "done"). */
    public static Disposable submit(int count, Observable<MediaBean> medias, Activity activity, boolean origin, boolean isMoment,
                                    int requestCode, ArrayList<String> editData, Runnable onHandled) {
        return handleSelection(count, medias, activity, origin, isMoment, requestCode, editData, onHandled);
    }

    /**
     * Hands the picked media to the caller and closes the picker. A single moment video longer
     * than five minutes is first opened in the video editor (requestCode; its "path" comes back to
     * the picker) and onHandled resets the picker's selection.
     */
    public static Disposable handleSelection(int count, Observable<MediaBean> medias, Activity activity, boolean origin, boolean isMoment,
                                             int requestCode, ArrayList<String> editData, Runnable onHandled) {
        if (count <= 0) {
            return Disposables.disposed();
        }
        return medias.toList().subscribe(list -> {
            if (isMoment && list.size() == 1 && list.get(0).isVideo() && list.get(0).duration > MOMENT_VIDEO_MAX_DURATION) {
                MediaBean video = list.get(0);
                RouteNavigator.openVideoEditorWithFlags(activity, requestCode, pathOf(video), null, 1, 2, null, -1L, -1L, true);
                if (onHandled != null) {
                    onHandled.run();
                }
                return;
            }
            for (MediaBean media : list) {
                media.sendByOrigin = origin;
                if (media.path == null) {
                    media.path = pathOf(media);
                }
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("medias", new ArrayList<>(list));
            intent.putExtra("isOrigin", origin);
            intent.putStringArrayListExtra("editData", editData);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }, Throwable::printStackTrace);
    }

    /** Moment videos are at most five minutes (the limit the grid passes for moments). */
    private static final long MOMENT_VIDEO_MAX_DURATION = 300000L;

    private static String pathOf(MediaBean media) {
        String path = UriUtils.getInstance().getPath(media.getUri());
        return path != null ? path : media.path;
    }
}
