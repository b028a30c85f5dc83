/*
 * Binds the mine_view_company_area layout to a holder with seven required children under a
 * ConstraintLayout root: three ConstraintLayouts, two TextViews, one ImageView and the rvCompany
 * RecyclerView. Either inflate overload creates the tree and calls bind, which resolves each child
 * by id and throws on the first one that is absent. Six of its ids are the same R.id constants the
 * commerce-area holder uses, and each holder searches only inside its own root, so the two can
 * coexist on one screen.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineViewCompanyAreaBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout emptyCl;

    @NonNull
    public final ImageView emptyMoreIv;

    @NonNull
    public final TextView emptyTitleTv;

    @NonNull
    public final ConstraintLayout notEmptyCl;

    @NonNull
    public final RecyclerView rvCompany;

    @NonNull
    public final ConstraintLayout titleCl;

    @NonNull
    public final TextView titleTv;

    /**
     * Parameter order must match the fields. The three ConstraintLayout arguments are
     * interchangeable to the compiler, so a swap would silently bind the wrong container.
     */
    private MineViewCompanyAreaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyCl, @NonNull ImageView emptyMoreIv,
            @NonNull TextView emptyTitleTv, @NonNull ConstraintLayout notEmptyCl,
            @NonNull RecyclerView rvCompany, @NonNull ConstraintLayout titleCl,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.emptyCl = emptyCl;
        this.emptyMoreIv = emptyMoreIv;
        this.emptyTitleTv = emptyTitleTv;
        this.notEmptyCl = notEmptyCl;
        this.rvCompany = rvCompany;
        this.titleCl = titleCl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineViewCompanyAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return MineViewCompanyAreaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineViewCompanyAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the view that parent's layout
        // parameters. Attaching is left to addView below.
        final View view = inflater.inflate(R.layout.mine_view_company_area, parent, false);
        if (attachToParent) {
          // Throws NullPointerException when attachToParent is true but parent is null.
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineViewCompanyAreaBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          // Checks follow the alphabetical field order. With emptyTitleTv and titleCl both absent,
          // only emptyTitleTv appears in the message.
          id = R.id.emptyCl;
          final ConstraintLayout emptyCl = view.findViewById(id);
          if (emptyCl == null) {
            break missingsearch;
          }
          id = R.id.emptyMoreIv;
          final ImageView emptyMoreIv = view.findViewById(id);
          if (emptyMoreIv == null) {
            break missingsearch;
          }
          id = R.id.emptyTitleTv;
          final TextView emptyTitleTv = view.findViewById(id);
          if (emptyTitleTv == null) {
            break missingsearch;
          }
          id = R.id.notEmptyCl;
          final ConstraintLayout notEmptyCl = view.findViewById(id);
          if (notEmptyCl == null) {
            break missingsearch;
          }
          id = R.id.rvCompany;
          // Only this lookup differs from the commerce-area binder. Everything else resolves the
          // same ids.
          final RecyclerView rvCompany = view.findViewById(id);
          // A view under rvCompany that is not a RecyclerView fails earlier, with
          // ClassCastException at the assignment above.
          if (rvCompany == null) {
            break missingsearch;
          }
          id = R.id.titleCl;
          final ConstraintLayout titleCl = view.findViewById(id);
          if (titleCl == null) {
            break missingsearch;
          }
          id = R.id.titleTv;
          final TextView titleTv = view.findViewById(id);
          if (titleTv == null) {
            break missingsearch;
          }
          // Reached only when every lookup found its view. A root that is not a ConstraintLayout
          // throws ClassCastException here.
          return new MineViewCompanyAreaBinding((ConstraintLayout) view, emptyCl, emptyMoreIv,
              emptyTitleTv, notEmptyCl, rvCompany, titleCl, titleTv);
        }
        // Example: a layout lacking titleTv passes the first six checks, leaves id at
        // R.id.titleTv, and produces a message ending in package:id/titleTv.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
