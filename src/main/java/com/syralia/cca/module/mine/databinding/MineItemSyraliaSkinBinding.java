/*
 * Exposes the views of the mine_item_syralia_skin layout to callers through typed fields. Both
 * inflate overloads inflate the layout against an optional parent and pass its root to bind. bind
 * runs through the seven ids in field order; the first lookup that returns null jumps out of the
 * labelled block, and the message names that id. Only when all seven views are found is the root
 * cast to ConstraintLayout and the binding built. The binding is an immutable set of references
 * and keeps no state of its own.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleProgressBar;
import com.syralia.cca.module.mine.R;

/**
 * Binding for mine_item_syralia_skin. All seven views are required, so a layout that omits any of
 * them, progressbar for example, makes bind throw.
 */
public final class MineItemSyraliaSkinBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the outer ConstraintLayout, separate from parentContainerCl,
     * which is a child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CardView, so the view carrying containerCv must be one, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final CardView containerCv;

    @NonNull
    public final ImageView coverIv;

    @NonNull
    public final TextView defaultTv;

    @NonNull
    public final ImageView downloadedIv;

    /**
     * Unlike in layouts that reuse the root for a similarly named field, this one is a separate
     * child found by id.
     */
    @NonNull
    public final ConstraintLayout parentContainerCl;

    /**
     * Declared as CircleProgressBar, so the progressbar id must belong to a view of that type.
     */
    @NonNull
    public final CircleProgressBar progressbar;

    /**
     * A plain View, so any widget type under this id is accepted.
     */
    @NonNull
    public final View shadowView;

    private MineItemSyraliaSkinBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView containerCv, @NonNull ImageView coverIv, @NonNull TextView defaultTv,
            @NonNull ImageView downloadedIv, @NonNull ConstraintLayout parentContainerCl,
            @NonNull CircleProgressBar progressbar, @NonNull View shadowView) {
        this.rootView = rootView;
        this.containerCv = containerCv;
        this.coverIv = coverIv;
        this.defaultTv = defaultTv;
        this.downloadedIv = downloadedIv;
        this.parentContainerCl = parentContainerCl;
        this.progressbar = progressbar;
        this.shadowView = shadowView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemSyraliaSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no generated LayoutParams until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemSyraliaSkinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root LayoutParams for that parent
        // while returning the root itself, which bind needs.
        View root = inflater.inflate(R.layout.mine_item_syralia_skin, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemSyraliaSkinBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Example: if containerCv through parentContainerCl resolve but progressbar does not,
            // id is left at progressbar, and shadowView is never searched.
            id = R.id.containerCv;
            CardView containerCv = rootView.findViewById(id);
            if (containerCv == null) {
                break missingId;
            }

            id = R.id.coverIv;
            ImageView coverIv = rootView.findViewById(id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.defaultTv;
            TextView defaultTv = rootView.findViewById(id);
            if (defaultTv == null) {
                break missingId;
            }

            id = R.id.downloadedIv;
            ImageView downloadedIv = rootView.findViewById(id);
            if (downloadedIv == null) {
                break missingId;
            }

            id = R.id.parentContainerCl;
            // Looked up as a ConstraintLayout child. A view of another type under this id fails
            // the assignment with ClassCastException rather than taking the null path.
            ConstraintLayout parentContainerCl = rootView.findViewById(id);
            if (parentContainerCl == null) {
                break missingId;
            }

            id = R.id.progressbar;
            CircleProgressBar progressbar = rootView.findViewById(id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.shadowView;
            View shadowView = rootView.findViewById(id);
            if (shadowView == null) {
                break missingId;
            }

            // The cast runs after all seven lookups, so a missing view is reported before a wrong
            // root type is.
            return new MineItemSyraliaSkinBinding((ConstraintLayout) rootView, containerCv, coverIv,
                    defaultTv, downloadedIv, parentContainerCl, progressbar, shadowView);
        }
        // id still holds the first id that failed, turned into a name like package:id/progressbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
