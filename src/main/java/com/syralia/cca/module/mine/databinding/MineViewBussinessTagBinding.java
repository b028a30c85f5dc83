/*
 * Holds the mine_view_bussiness_tag layout, whose ConstraintLayout root must contain one
 * RecyclerView with id rvTags. Both inflate overloads funnel into bind, which does that single
 * lookup and either builds the holder or throws.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineViewBussinessTagBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvTags;

    private MineViewBussinessTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvTags) {
        this.rootView = rootView;
        this.rvTags = rvTags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineViewBussinessTagBinding inflate(@NonNull LayoutInflater inflater) {
        return MineViewBussinessTagBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineViewBussinessTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. The view is added to it solely through
        // addView below, and a true attachToParent with a null parent fails there with
        // NullPointerException.
        final View view = inflater.inflate(R.layout.mine_view_bussiness_tag, parent, false);
        if (attachToParent) {
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineViewBussinessTagBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          // With a single required view, a break can only leave id as R.id.rvTags. That is
          // therefore the only name the exception below can report.
          id = R.id.rvTags;
          final RecyclerView rvTags = view.findViewById(id);
          if (rvTags == null) {
            break missingsearch;
          }
          // The root must be a ConstraintLayout, or this cast throws ClassCastException.
          return new MineViewBussinessTagBinding((ConstraintLayout) view, rvTags);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
