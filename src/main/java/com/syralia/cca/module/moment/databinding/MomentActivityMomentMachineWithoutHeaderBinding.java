/*
 * Binds the moment_activity_moment_machine_without_header layout to typed references: a
 * ConstraintLayout root holding one LinearLayout and two TextViews found by id. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child once and only then
 * calls the private constructor, so callers read final fields instead of repeating findViewById. A
 * missing child ends bind with a NullPointerException naming that id, so a binding that is
 * returned never holds a null view.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityMomentMachineWithoutHeaderBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose ConstraintLayout return type narrows
     * the View that ViewBinding declares, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout momentLineHeadYearLl;

    @NonNull
    public final TextView momentLineHeadYearTv;

    @NonNull
    public final TextView momentLineNothingLeft;

    private MomentActivityMomentMachineWithoutHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout momentLineHeadYearLl, @NonNull TextView momentLineHeadYearTv,
            @NonNull TextView momentLineNothingLeft) {
        this.rootView = rootView;
        this.momentLineHeadYearLl = momentLineHeadYearLl;
        this.momentLineHeadYearTv = momentLineHeadYearTv;
        this.momentLineNothingLeft = momentLineNothingLeft;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityMomentMachineWithoutHeaderBinding inflate( @NonNull LayoutInflater inflater) {
        // A null parent and false give a root that is not attached and whose layout params come
        // from no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityMomentMachineWithoutHeaderBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and attaching by hand lets the parent shape the layout
        // params while the returned root is still the layout's own top view; parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_moment_machine_without_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityMomentMachineWithoutHeaderBinding bind( @NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in field order, so if both the year TextView and
            // moment_line_nothing_left are missing, the message names moment_line_head_year_tv.
            id = R.id.moment_line_head_year_ll;
            LinearLayout momentLineHeadYearLl = rootView.findViewById(id);
            if (momentLineHeadYearLl == null) {
                break missingId;
            }

            id = R.id.moment_line_head_year_tv;
            TextView momentLineHeadYearTv = rootView.findViewById(id);
            if (momentLineHeadYearTv == null) {
                break missingId;
            }

            id = R.id.moment_line_nothing_left;
            TextView momentLineNothingLeft = rootView.findViewById(id);
            if (momentLineNothingLeft == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other root
            // type fails here with ClassCastException.
            return new MomentActivityMomentMachineWithoutHeaderBinding((ConstraintLayout) rootView,
                    momentLineHeadYearLl, momentLineHeadYearTv, momentLineNothingLeft);
        }
        // Turns the int held in id into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
