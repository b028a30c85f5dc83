/*
 * Binds the moment_activity_show_no_specs layout, a LinearLayout root with one Button, and fails
 * with a NullPointerException naming the id if that button is absent.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityShowNoSpecsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id in bind; a returned binding always holds it.
     */
    @NonNull
    public final Button showNoSpecsReturnButton;

    private MomentActivityShowNoSpecsBinding(@NonNull LinearLayout rootView,
            @NonNull Button showNoSpecsReturnButton) {
        this.rootView = rootView;
        this.showNoSpecsReturnButton = showNoSpecsReturnButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityShowNoSpecsBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityShowNoSpecsBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; attaching happens below when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.moment_activity_show_no_specs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityShowNoSpecsBinding bind( @NonNull View rootView) {
        // Leaves the block with the id of the view when it is missing.
        int id;
        missingId: {
            // With a single lookup, this id is the only one the exception can name.
            id = R.id.show_no_specs_return_button;
            Button showNoSpecsReturnButton = rootView.findViewById(id);
            if (showNoSpecsReturnButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new MomentActivityShowNoSpecsBinding((LinearLayout) rootView,
                    showNoSpecsReturnButton);
        }
        // Reached only when the button lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
