/*
 * Gives typed access to the mine_item_my_cca layout: a ConstraintLayout root with a
 * CircleImageView cover and two TextViews for name and role. The inflate overloads inflate the
 * layout and delegate to bind. bind finds coverIv, nameTv and roleTv in that order and stops at
 * the first missing one with a NullPointerException naming it. Once built, the binding is just an
 * immutable holder of these view references.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.mine.R;

/**
 * Only bind constructs it, so all three views are present in any instance.
 */
public final class MineItemMyCcaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CircleImageView, so a view of another type under coverIv makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView coverIv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView roleTv;

    private MineItemMyCcaBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView coverIv,
            @NonNull TextView nameTv, @NonNull TextView roleTv) {
        this.rootView = rootView;
        this.coverIv = coverIv;
        this.nameTv = nameTv;
        this.roleTv = roleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemMyCcaBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemMyCcaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root parent-based LayoutParams,
        // while the item root itself is what gets returned.
        View root = inflater.inflate(R.layout.mine_item_my_cca, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemMyCcaBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Example: if coverIv and nameTv resolve but roleTv does not, id is left at roleTv and
            // the message names it.
            id = R.id.coverIv;
            CircleImageView coverIv = rootView.findViewById(id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = rootView.findViewById(id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.roleTv;
            TextView roleTv = rootView.findViewById(id);
            if (roleTv == null) {
                break missingId;
            }

            // The cast happens last, so any missing child is reported before a wrong root type
            // would be.
            return new MineItemMyCcaBinding((ConstraintLayout) rootView, coverIv, nameTv,
                    roleTv);
        }
        // id is always the id whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
