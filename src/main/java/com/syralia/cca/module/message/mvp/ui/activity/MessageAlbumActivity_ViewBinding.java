/*
 * Connects MessageAlbumActivity to its layout: the constructor finds the grid and the three action
 * buttons in the given root view and stores them in the activity's fields. Each button gets a
 * debouncing click listener that forwards to OnOptionClick, which then tells them apart by view
 * id. unbind releases the activity, nulls its view fields and removes the listeners, and it may be
 * called once.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class MessageAlbumActivity_ViewBinding implements Unbinder {
    private MessageAlbumActivity mTarget;

    private View mShardView;
    private View mDeleteView;
    private View mDownloadView;

    @UiThread
    public MessageAlbumActivity_ViewBinding(MessageAlbumActivity target) {
        // Binds against the activity window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageAlbumActivity_ViewBinding(final MessageAlbumActivity target, View source) {
        mTarget = target;

        // The required-view lookups fail if an id is missing from the layout; the text names the
        // field for that failure.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_media_list, "field 'mRecyclerView'", RecyclerView.class);
        View shardView = Utils.findRequiredView(source, R.id.message_media_shard, "field 'mTransf' and method 'OnOptionClick'");
        target.mTransf = Utils.castView(shardView, R.id.message_media_shard, "field 'mTransf'", ImageButton.class);
        mShardView = shardView;
        // The debouncing listener ignores rapid repeat taps before calling OnOptionClick.
        shardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnOptionClick(view);
            }
        });
        View deleteView = Utils.findRequiredView(source, R.id.message_media_delete, "field 'mDelete' and method 'OnOptionClick'");
        target.mDelete = Utils.castView(deleteView, R.id.message_media_delete, "field 'mDelete'", ImageButton.class);
        mDeleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnOptionClick(view);
            }
        });
        View downloadView = Utils.findRequiredView(source, R.id.message_media_download, "field 'mDownload' and method 'OnOptionClick'");
        target.mDownload = Utils.castView(downloadView, R.id.message_media_download, "field 'mDownload'", ImageButton.class);
        mDownloadView = downloadView;
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnOptionClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageAlbumActivity target = mTarget;
        // mTarget being null marks an earlier unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mRecyclerView = null;

        target.mTransf = null;
        target.mDelete = null;
        target.mDownload = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        mShardView.setOnClickListener(null);
        mShardView = null;
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
        mDownloadView.setOnClickListener(null);
        mDownloadView = null;
    }
}
