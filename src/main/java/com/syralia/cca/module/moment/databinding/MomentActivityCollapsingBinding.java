/*
 * Binds the moment_activity_collapsing layout to typed view fields. inflate builds the tree
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind finds
 * each required child by ID and then builds the holder. The root must itself be a
 * SmartRefreshLayout, and it is stored twice: as the private root returned by getRoot and as the
 * public refreshLayout field. If a child is missing, bind throws a NullPointerException naming
 * that child's resource, so callers get either a fully populated binding or an exception.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.moment.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every public field is final and set once in the private constructor, so one instance always
 * points at the views of the single tree it was bound to; a new tree needs a new instance.
 */
public final class MomentActivityCollapsingBinding implements ViewBinding {

    /**
     * Holds the same object as refreshLayout; it is kept private and reached only through getRoot.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CircularImageView avatarIv;

    @NonNull
    public final ImageView backgroundIv;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CircularImageView toolbarAvatarIv;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Private, so instances come only from bind, after every child lookup has returned a non-null
     * view.
     */
    private MomentActivityCollapsingBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull CircularImageView avatarIv,
            @NonNull ImageView backgroundIv, @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout contentFrame, @NonNull TextView descTv,
            @NonNull TextView nicknameTv, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull Toolbar toolbar, @NonNull CircularImageView toolbarAvatarIv,
            @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.avatarIv = avatarIv;
        this.backgroundIv = backgroundIv;
        this.constraintLayout = constraintLayout;
        this.contentFrame = contentFrame;
        this.descTv = descTv;
        this.nicknameTv = nicknameTv;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.toolbarAvatarIv = toolbarAvatarIv;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityCollapsingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching
        // happens below instead. When attachToParent is true, parent must be non-null, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.moment_activity_collapsing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityCollapsingBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        // id is reassigned before every lookup, so after any break out of this labeled block it
        // still holds the ID that failed. For example, if the toolbar is absent, the seven earlier
        // lookups succeed and id equals R.id.toolbar when the break occurs.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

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

            // This view is not found by ID; the root itself is the refresh layout. A root of any
            // other type therefore fails here with a ClassCastException rather than the
            // missing-view exception.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_avatar_iv;
            CircularImageView toolbarAvatarIv = rootView.findViewById(id);
            if (toolbarAvatarIv == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // Reached only when all ten child lookups found their views.
            return new MomentActivityCollapsingBinding((SmartRefreshLayout) rootView, appBarLayout,
                    avatarIv, backgroundIv, constraintLayout, contentFrame, descTv, nicknameTv,
                    refreshLayout, toolbar, toolbarAvatarIv, toolbarLayout);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
