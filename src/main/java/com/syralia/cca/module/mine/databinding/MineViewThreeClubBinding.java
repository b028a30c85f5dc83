/*
 * Binds the mine_view_three_club layout, a RelativeLayout root with three CircleImageView children
 * looked up as ivOne, ivThree and ivTwo. inflate produces the tree and passes it to bind, which
 * requires all three and returns a holder whose fields are final.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.mine.R;

public final class MineViewThreeClubBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView ivOne;

    @NonNull
    public final CircleImageView ivThree;

    @NonNull
    public final CircleImageView ivTwo;

    /**
     * All three parameters share the CircleImageView type, so the order must follow the fields
     * (ivOne, ivThree, ivTwo). Passing ivTwo second would still compile and store it in the
     * ivThree field.
     */
    private MineViewThreeClubBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView ivOne, @NonNull CircleImageView ivThree,
            @NonNull CircleImageView ivTwo) {
        this.rootView = rootView;
        this.ivOne = ivOne;
        this.ivThree = ivThree;
        this.ivTwo = ivTwo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineViewThreeClubBinding inflate(@NonNull LayoutInflater inflater) {
        return MineViewThreeClubBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineViewThreeClubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters. With attachToParent true, addView attaches
        // the view, and a null parent throws NullPointerException.
        final View view = inflater.inflate(R.layout.mine_view_three_club, parent, false);
        if (attachToParent) {
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineViewThreeClubBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          // Lookups follow the alphabetical field order, so ivThree is checked before ivTwo. If
          // both are absent, only ivThree is named.
          id = R.id.ivOne;
          final CircleImageView ivOne = view.findViewById(id);
          if (ivOne == null) {
            break missingsearch;
          }
          id = R.id.ivThree;
          final CircleImageView ivThree = view.findViewById(id);
          if (ivThree == null) {
            break missingsearch;
          }
          id = R.id.ivTwo;
          final CircleImageView ivTwo = view.findViewById(id);
          if (ivTwo == null) {
            break missingsearch;
          }
          // The root cast requires a RelativeLayout, or it throws ClassCastException.
          return new MineViewThreeClubBinding((RelativeLayout) view, ivOne, ivThree, ivTwo);
        }
        // Only reached after a break. The message names the resource the loop stopped on.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
