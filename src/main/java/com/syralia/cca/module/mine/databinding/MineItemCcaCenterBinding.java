/*
 * Holds typed references to the views of the mine_item_cca_center layout, whose root is a
 * ConstraintLayout holding containerLl, ivCover and tvName. Both inflate overloads inflate the
 * layout and hand the root to bind. bind looks each child up by id in a fixed order and builds the
 * binding only when all three are found. Callers then reach the views through the public final
 * fields, and the root through getRoot, with no further lookups.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * binding exists.
 */
public final class MineItemCcaCenterBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose ConstraintLayout return type narrows the
     * View that ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerLl;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvName;

    private MineItemCcaCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerLl, @NonNull ImageView ivCover, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.containerLl = containerLl;
        this.ivCover = ivCover;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemCcaCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater generates no LayoutParams for the root, so the root's
        // own layout_ size attributes are not applied until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemCcaCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that LayoutParams are generated for it. Attaching is left
        // to addView below because inflating with attachToRoot true would return the parent rather
        // than the item root that bind needs.
        View root = inflater.inflate(R.layout.mine_item_cca_center, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemCcaCenterBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id of the
            // view that was not found.
            id = R.id.containerLl;
            LinearLayout containerLl = rootView.findViewById(id);
            if (containerLl == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new MineItemCcaCenterBinding((ConstraintLayout) rootView, containerLl, ivCover,
                    tvName);
        }
        // Reached only by a break. The failed id becomes a resource name of the form
        // package:id/ivCover for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
