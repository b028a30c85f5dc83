/*
 * Binds the fragment's filter buttons and mask from an inflated view and routes clicks on the four
 * buttons to the fragment's onClicked. Each clicked view is kept so unbind can detach its listener
 * later. The constructor runs on the UI thread once the layout exists. unbind reverses every
 * assignment and may be called only once.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;

public class AlbumGridFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as released.
     */
    private AlbumGridFragment target;

    /**
     * Views that hold click listeners are kept so unbind can remove the listeners; the mask gets
     * no listener and is not kept.
     */
    private View viewAlbumFilter;

    private View viewAlbumFilterPicture;

    private View viewAlbumFilterVideo;

    private View viewAlbumFilterAll;

    @UiThread
    public AlbumGridFragment_ViewBinding(final AlbumGridFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails here with a message naming the field and
        // method, so the layout and these bindings must change together.
        view = Utils.findRequiredView(source, R.id.album_filter, "field 'albumFilter' and method 'onClicked'");
        target.albumFilter = Utils.castView(view, R.id.album_filter, "field 'albumFilter'", ImageButton.class);
        viewAlbumFilter = view;
        // Each click passes through the debouncing listener before it reaches onClicked, so rapid
        // repeats are filtered out.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_filter_picture, "field 'albumFilterPicture' and method 'onClicked'");
        target.albumFilterPicture = Utils.castView(view, R.id.album_filter_picture, "field 'albumFilterPicture'", ImageButton.class);
        viewAlbumFilterPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_filter_video, "field 'albumFilterVideo' and method 'onClicked'");
        target.albumFilterVideo = Utils.castView(view, R.id.album_filter_video, "field 'albumFilterVideo'", ImageButton.class);
        viewAlbumFilterVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_filter_all, "field 'albumFilterAll' and method 'onClicked'");
        target.albumFilterAll = Utils.castView(view, R.id.album_filter_all, "field 'albumFilterAll'", ImageButton.class);
        viewAlbumFilterAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.albumFilterMask = Utils.findRequiredView(source, R.id.album_filter_mask, "field 'albumFilterMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumGridFragment target = this.target;
        // A second call fails loudly instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's bound fields so it holds no references to the views any more.
        target.albumFilter = null;
        target.albumFilterPicture = null;
        target.albumFilterVideo = null;
        target.albumFilterAll = null;
        target.albumFilterMask = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the fragment.
        viewAlbumFilter.setOnClickListener(null);
        viewAlbumFilter = null;
        viewAlbumFilterPicture.setOnClickListener(null);
        viewAlbumFilterPicture = null;
        viewAlbumFilterVideo.setOnClickListener(null);
        viewAlbumFilterVideo = null;
        viewAlbumFilterAll.setOnClickListener(null);
        viewAlbumFilterAll = null;
    }
}
