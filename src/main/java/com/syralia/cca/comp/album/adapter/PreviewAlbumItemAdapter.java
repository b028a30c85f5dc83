/*
 * Pages through full-screen previews of a MediaBean list, building one MediaPreview view for each
 * page from the list passed in. The view itself is the page key, and every page is reported as
 * changed. As a result, notifyDataSetChanged rebuilds all pages from the current list. Pressing
 * play on a preview opens VideoPlayerActivity with a custom animation, unless mini mode is on.
 */
package com.syralia.cca.comp.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.ui.VideoPlayerActivity;
import com.syralia.cca.comp.album.view.MediaPreview;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;

//适用于 大图预览.
public class PreviewAlbumItemAdapter extends PagerAdapter {
    private ArrayList<MediaBean> items;
    private Context context;
    private boolean playOnLoad;


    public PreviewAlbumItemAdapter(Context context, ArrayList<MediaBean> medias, boolean playOnLoad) {
        this.items = medias;
        this.playOnLoad = playOnLoad;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the MediaPreview returned by instantiateItem, so it can be removed as a
        // view.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on each data change, so
        // edits to the shared list show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MediaPreview mediaPreview = new MediaPreview(context);
        mediaPreview.setBackgroundColor(Color.TRANSPARENT);
        mediaPreview.setOnVideoPlayListener((uri, cover) -> {
            // While MiniModeState.enabled is set, a toast takes the place of the player.
            if (MiniModeState.enabled) {
                ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                return;
            }
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.album_enter_video, R.anim.album_exit_video);
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // Only the URI goes to the player, under the extra key "uri". The cover argument is
            // not used here.
            intent.putExtra("uri", uri);

            ContextCompat.startActivity(context, intent, options.toBundle());
        });
        mediaPreview.setParam(items.get(position));
        container.addView(mediaPreview);
        return mediaPreview;
    }
}
