/*
 * Binds the views of AlbumPreviewActivity's layout into its fields and wires click handling, then
 * undoes both on unbind. The constructor looks up each view by id under a root view and casts it
 * to the field's type. It attaches debounced click listeners to three views, all of which forward
 * to the activity's single onViewClicked(View), so that method must tell the clicks apart by the
 * view it receives. The clicked views are kept here so unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private AlbumPreviewActivity target;

    /**
     * Kept only so unbind can remove the listener attached in the constructor.
     */
    private View finishClickView;
    private View editClickView;
    /**
     * select_rl has no activity field, so this is the only reference through which its listener
     * can be removed.
     */
    private View selectClickView;


    @UiThread
    public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target) {
        // Uses the window's decor view as the search root, so every id below must be in the
        // activity's view tree or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
        this.target = target;

        target.albumListVp = Utils.findRequiredViewAsType(source, R.id.album_list_vp, "field 'albumListVp'", ViewPager.class);
        target.albumThumbnailListRv = Utils.findRequiredViewAsType(source, R.id.album_thumbnail_list_rv, "field 'albumThumbnailListRv'", RecyclerView.class);
        target.originCb = Utils.findRequiredViewAsType(source, R.id.origin_cb, "field 'originCb'", CheckBox.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
        target.selectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'selectMenu'", RelativeLayout.class);

        // One lookup serves both the field and the click listener; the description names both
        // uses, so an error for a missing finish_tv says which binding needed it.
        View view = Utils.findRequiredView(source, R.id.finish_tv, "field 'finishTv' and method 'onViewClicked'");
        target.finishTv = Utils.castView(view, R.id.finish_tv, "field 'finishTv'", TextView.class);
        finishClickView = view;
        // The debounced listener passes finish_tv itself as v, which is what onViewClicked uses to
        // tell this click from the other two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
        target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
        editClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // select_rl is only made clickable; unlike the other two clicked views, it is not stored
        // in an activity field.
        view = Utils.findRequiredView(source, R.id.select_rl, "method 'onViewClicked'");
        selectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPreviewActivity target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumListVp = null;
        target.albumThumbnailListRv = null;
        target.originCb = null;
        target.selectTv = null;
        target.selectMenu = null;
        target.finishTv = null;
        target.editTv = null;

        // Removing the listeners drops their references to the activity, which the anonymous
        // listeners captured in the constructor.
        finishClickView.setOnClickListener(null);
        finishClickView = null;

        editClickView.setOnClickListener(null);
        editClickView = null;

        selectClickView.setOnClickListener(null);
        selectClickView = null;

    }
}
