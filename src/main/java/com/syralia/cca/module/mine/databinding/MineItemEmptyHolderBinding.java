/*
 * Binds the mine_item_empty_holder layout, a ConstraintLayout root with a single TextView tv.
 * inflate inflates the layout, optionally attaches it, and passes the root to bind, which requires
 * tv and throws with its resource name if it is absent.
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

import com.syralia.cca.module.mine.R;

/**
 * The private constructor leaves bind as the only way in, so tv is never null.
 */
public final class MineItemEmptyHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tv;

    private MineItemEmptyHolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams only. Attaching happens through addView so that bind
        // receives the item root.
        View root = inflater.inflate(R.layout.mine_item_empty_holder, parent, false);
        if (attachToParent) {
            // parent has to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemEmptyHolderBinding bind(@NonNull View rootView) {
        // With one required view, a plain if replaces the labelled block the other bindings use.
        int id = R.id.tv;
        TextView tv = rootView.findViewById(id);
        if (tv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to ConstraintLayout fails with ClassCastException if the root is of another
        // type.
        return new MineItemEmptyHolderBinding((ConstraintLayout) rootView, tv);
    }
}
