/*
 * Binds the picture-detail layout, whose FrameLayout root must contain a PreviewImageView with the
 * ID preview_view. Both inflate overloads inflate the layout, attach it only on request and pass
 * it to bind. bind either returns a binding holding the root and that one view, or throws naming
 * the missing ID.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;

public final class CommunityLayoutTiktokPicDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PreviewImageView previewView;

    private CommunityLayoutTiktokPicDetailBinding(@NonNull FrameLayout rootView2,
            @NonNull PreviewImageView previewView2) {
        this.rootView = rootView2;
        this.previewView = previewView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityLayoutTiktokPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLayoutTiktokPicDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root and not parent; parent
        // only supplies LayoutParams, and attaching happens below when requested.
        View root = inflater.inflate(R.layout.community_layout_tiktok_pic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityLayoutTiktokPicDetailBinding bind(@NonNull View rootView2) {
        int i = R.id.preview_view;
        PreviewImageView previewView2 = (PreviewImageView) rootView2.findViewById(i);
        if (previewView2 != null) {
            // The root is cast, not looked up, so a root that is not a FrameLayout throws
            // ClassCastException here.
            return new CommunityLayoutTiktokPicDetailBinding((FrameLayout) rootView2, previewView2);
        }
        // i still holds R.id.preview_view, the only lookup, so the message always names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
