/*
 * Wraps the text-detail layout, which exposes no child views: the binding keeps only its
 * FrameLayout root. inflate inflates that root and attaches it only on request, and bind wraps
 * whatever view it is given after a null check.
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

public final class CommunityLayoutTiktokTextDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private CommunityLayoutTiktokTextDetailBinding(@NonNull FrameLayout rootView2) {
        this.rootView = rootView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityLayoutTiktokTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLayoutTiktokTextDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root, not parent, is returned; a true attachToParent
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.community_layout_tiktok_text_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityLayoutTiktokTextDetailBinding bind(@NonNull View rootView2) {
        // Annotations are not enforced at run time, so a null from a direct caller is caught here
        // and reported with the message rootView.
        if (rootView2 != null) {
            // No lookups are done, so any FrameLayout is accepted whatever its children; a root of
            // another class throws ClassCastException.
            return new CommunityLayoutTiktokTextDetailBinding((FrameLayout) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}
