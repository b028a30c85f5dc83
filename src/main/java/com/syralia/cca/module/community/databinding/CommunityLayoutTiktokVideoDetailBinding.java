/*
 * Binds the video-detail layout: a FrameLayout root holding one ItemVerticalPageVideoView, found
 * by the ID video_view. Both inflate overloads inflate the layout, attach it to the parent only on
 * request and pass the root to bind. bind either returns a binding with the root and the video
 * view, or throws naming the missing ID.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemVerticalPageVideoView;
import com.syralia.cca.module.community.R;

public final class CommunityLayoutTiktokVideoDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Non-null after bind. If the layout holds a view of another class under video_view, the cast
     * in bind throws ClassCastException instead.
     */
    @NonNull
    public final ItemVerticalPageVideoView videoView;

    private CommunityLayoutTiktokVideoDetailBinding(@NonNull FrameLayout rootView2,
            @NonNull ItemVerticalPageVideoView videoView2) {
        this.rootView = rootView2;
        this.videoView = videoView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityLayoutTiktokVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLayoutTiktokVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the root, not parent, is returned; a true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.community_layout_tiktok_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityLayoutTiktokVideoDetailBinding bind(@NonNull View rootView2) {
        int i = R.id.video_view;
        ItemVerticalPageVideoView videoView2 = (ItemVerticalPageVideoView) rootView2.findViewById(i);
        if (videoView2 != null) {
            // The root is cast directly, so it must be a FrameLayout, or this line throws
            // ClassCastException.
            return new CommunityLayoutTiktokVideoDetailBinding((FrameLayout) rootView2, videoView2);
        }
        // Reached only when video_view is absent from the tree; the message carries its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
