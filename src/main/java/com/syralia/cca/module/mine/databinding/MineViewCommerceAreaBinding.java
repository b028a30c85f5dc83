/*
 * Binds the mine_view_commerce_area layout: a ConstraintLayout root with seven required children,
 * three ConstraintLayouts, two TextViews, one ImageView and one RecyclerView. inflate creates the
 * tree and hands it to bind, which looks up each child in a fixed order and builds the holder only
 * when all seven are present. Because both emptyCl and notEmptyCl are required, the layout must
 * define both ids even if a caller only uses one of them.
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

public final class MineViewCommerceAreaBinding implements ViewBinding {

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
    public final RecyclerView rvCommerce;

    @NonNull
    public final ConstraintLayout titleCl;

    @NonNull
    public final TextView titleTv;

    /**
     * Three ConstraintLayout parameters share one type, so their position decides which field each
     * lands in. bind passes them in the same alphabetical order the fields are declared.
     */
    private MineViewCommerceAreaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyCl, @NonNull ImageView emptyMoreIv,
            @NonNull TextView emptyTitleTv, @NonNull ConstraintLayout notEmptyCl,
            @NonNull RecyclerView rvCommerce, @NonNull ConstraintLayout titleCl,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.emptyCl = emptyCl;
        this.emptyMoreIv = emptyMoreIv;
        this.emptyTitleTv = emptyTitleTv;
        this.notEmptyCl = notEmptyCl;
        this.rvCommerce = rvCommerce;
        this.titleCl = titleCl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineViewCommerceAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return MineViewCommerceAreaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineViewCommerceAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters. The view is attached below through addView, and
        // only when attachToParent is true.
        final View view = inflater.inflate(R.layout.mine_view_commerce_area, parent, false);
        if (attachToParent) {
          // A null parent combined with attachToParent true throws NullPointerException here.
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineViewCommerceAreaBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          // The order here decides which id the exception reports. If both emptyMoreIv and
          // rvCommerce are absent, the second lookup breaks out first, and only emptyMoreIv is
          // named.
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
          id = R.id.rvCommerce;
          // The declared type is enforced by a cast at this assignment. A view with this id but
          // another class throws ClassCastException rather than being reported as missing.
          final RecyclerView rvCommerce = view.findViewById(id);
          if (rvCommerce == null) {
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
          // Runs only after all seven checks pass. The root cast requires a ConstraintLayout.
          return new MineViewCommerceAreaBinding((ConstraintLayout) view, emptyCl, emptyMoreIv,
              emptyTitleTv, notEmptyCl, rvCommerce, titleCl, titleTv);
        }
        // getResourceName turns the saved int into a package:id/name string, and the thrown
        // NullPointerException carries it as its message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
