/*
 * Binds the moment_activity_gradational_head layout, whose root is a SmartRefreshLayout holding an
 * avatar, a background image, name and description texts, a content frame and a NestedScrollView.
 * inflate produces a detached tree, optionally attaches it, and calls bind. bind resolves seven
 * children by ID and takes refreshLayout from the root itself. The first missing child stops
 * binding with a NullPointerException that names its resource.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.moment.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * All fields are final and assigned once, so an instance stays tied to the tree it was bound from.
 */
public final class MomentActivityGradationalHeadBinding implements ViewBinding {

    /**
     * Holds the same object as refreshLayout; it is private and exposed through getRoot.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final CircularImageView avatarIv;

    @NonNull
    public final ImageView backgroundIv;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NestedScrollView contentSv;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private MomentActivityGradationalHeadBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull CircularImageView avatarIv, @NonNull ImageView backgroundIv,
            @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout contentFrame,
            @NonNull NestedScrollView contentSv, @NonNull TextView descTv,
            @NonNull TextView nicknameTv, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.backgroundIv = backgroundIv;
        this.constraintLayout = constraintLayout;
        this.contentFrame = contentFrame;
        this.contentSv = contentSv;
        this.descTv = descTv;
        this.nicknameTv = nicknameTv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityGradationalHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityGradationalHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so bind always receives the bare root. A true
        // attachToParent with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.moment_activity_gradational_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityGradationalHeadBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        // Each lookup first stores its ID in id, so a break leaves the failing ID behind. For
        // example, if desc_tv is absent, the five earlier lookups succeed and id holds
        // R.id.desc_tv when control leaves the block.
        missingId: {
            id = R.id.avatar_iv;
            CircularImageView avatarIv = rootView.findViewById(id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.background_iv;
            ImageView backgroundIv = rootView.findViewById(id);
            if (backgroundIv == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.content_sv;
            NestedScrollView contentSv = rootView.findViewById(id);
            if (contentSv == null) {
                break missingId;
            }

            id = R.id.desc_tv;
            TextView descTv = rootView.findViewById(id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.nickname_tv;
            TextView nicknameTv = rootView.findViewById(id);
            if (nicknameTv == null) {
                break missingId;
            }

            // The root itself is taken as the refresh layout, with no lookup; any other root type
            // fails with a ClassCastException here.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // Reached only when all seven child lookups succeeded.
            return new MomentActivityGradationalHeadBinding((SmartRefreshLayout) rootView, avatarIv,
                    backgroundIv, constraintLayout, contentFrame, contentSv, descTv, nicknameTv,
                    refreshLayout);
        }
        // getResourceName converts the failing numeric ID into a package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
