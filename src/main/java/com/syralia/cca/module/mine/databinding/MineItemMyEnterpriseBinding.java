/*
 * Binds the mine_item_my_enterprise layout: a ConstraintLayout root holding a check ImageView, a
 * divider View, three TextViews and a nested ConstraintLayout. inflate inflates the layout and
 * passes the root to bind. bind looks up the six children by id in field order and returns a
 * binding only if all are found, otherwise throwing with the first missing id's resource name. All
 * the references are final, set once in the constructor.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

/**
 * Built only in bind, so each of the six view fields is non-null.
 */
public final class MineItemMyEnterpriseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkIv;

    /**
     * Held as a plain View, so whatever widget carries the divider id matches and no cast can fail
     * for it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView positionTv;

    @NonNull
    public final TextView professionTv;

    /**
     * A nested ConstraintLayout found by id, distinct from the private root.
     */
    @NonNull
    public final ConstraintLayout topContainer;

    private MineItemMyEnterpriseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView checkIv, @NonNull View divider, @NonNull TextView nameTv,
            @NonNull TextView positionTv, @NonNull TextView professionTv,
            @NonNull ConstraintLayout topContainer) {
        this.rootView = rootView;
        this.checkIv = checkIv;
        this.divider = divider;
        this.nameTv = nameTv;
        this.positionTv = positionTv;
        this.professionTv = professionTv;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller is left to add the root and supply its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by addView rather than through the inflater keeps the returned View equal to
        // the item root.
        View root = inflater.inflate(R.layout.mine_item_my_enterprise, parent, false);
        if (attachToParent) {
            // This call assumes a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemMyEnterpriseBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Six lookups in sequence. A break at, say, positionTv leaves id at positionTv and
            // skips professionTv and topContainer.
            id = R.id.checkIv;
            ImageView checkIv = rootView.findViewById(id);
            if (checkIv == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.positionTv;
            TextView positionTv = rootView.findViewById(id);
            if (positionTv == null) {
                break missingId;
            }

            id = R.id.professionTv;
            TextView professionTv = rootView.findViewById(id);
            if (professionTv == null) {
                break missingId;
            }

            id = R.id.topContainer;
            ConstraintLayout topContainer = rootView.findViewById(id);
            if (topContainer == null) {
                break missingId;
            }

            // The root cast comes only after all six children are found; a root of another type
            // throws ClassCastException.
            return new MineItemMyEnterpriseBinding((ConstraintLayout) rootView, checkIv, divider,
                    nameTv, positionTv, professionTv, topContainer);
        }
        // The resource name looks like package:id/positionTv and is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
