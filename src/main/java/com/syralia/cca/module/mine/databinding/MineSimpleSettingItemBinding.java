/*
 * Wraps the mine_simple_setting_item layout in a typed holder. Either inflate overload builds the
 * view tree and passes it to bind, which looks up the label TextView and the select ImageView by
 * id and stores them beside the RelativeLayout root. All fields are final, so a holder stays tied
 * to the one view tree it was bound from.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineSimpleSettingItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView mineSimpleSettingLabelText;

    @NonNull
    public final ImageView mineSimpleSettingSelect;

    private MineSimpleSettingItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView mineSimpleSettingLabelText, @NonNull ImageView mineSimpleSettingSelect) {
        this.rootView = rootView;
        this.mineSimpleSettingLabelText = mineSimpleSettingLabelText;
        this.mineSimpleSettingSelect = mineSimpleSettingSelect;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineSimpleSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return MineSimpleSettingItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineSimpleSettingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater use the parent's layout parameters
        // without attaching the view. Attaching happens below only on request, and a true
        // attachToParent with a null parent throws NullPointerException at addView.
        final View view = inflater.inflate(R.layout.mine_simple_setting_item, parent, false);
        if (attachToParent) {
          parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MineSimpleSettingItemBinding bind(@NonNull View view) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingsearch:
        {
          id = R.id.mine_simple_setting_label_text;
          final TextView mineSimpleSettingLabelText = view.findViewById(id);
          if (mineSimpleSettingLabelText == null) {
            break missingsearch;
          }
          id = R.id.mine_simple_setting_select;
          final ImageView mineSimpleSettingSelect = view.findViewById(id);
          if (mineSimpleSettingSelect == null) {
            break missingsearch;
          }
          // The cast requires the root to be a RelativeLayout. Any other root type throws
          // ClassCastException here, even after both children were found.
          return new MineSimpleSettingItemBinding((RelativeLayout) view, mineSimpleSettingLabelText,
              mineSimpleSettingSelect);
        }
        // Reached only through a break. getResourceName turns the saved int id into a name of the
        // form package:id/entry for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
