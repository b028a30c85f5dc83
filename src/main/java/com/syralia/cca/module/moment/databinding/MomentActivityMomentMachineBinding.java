/*
 * Binds the moment_activity_moment_machine layout. Its SmartRefreshLayout root holds a year header
 * LinearLayout with its TextView and a nothing-left TextView. inflate builds the tree detached,
 * optionally attaches it, and calls bind. bind finds the three children by ID and uses the root
 * itself as refreshLayout. A missing child ends binding with a NullPointerException naming its
 * resource.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every field is final and assigned once, tying the instance to the single tree it was bound from.
 */
public final class MomentActivityMomentMachineBinding implements ViewBinding {

    /**
     * Holds the same object as the public refreshLayout field; it is returned by getRoot.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final LinearLayout momentLineHeadYearLl;

    @NonNull
    public final TextView momentLineHeadYearTv;

    @NonNull
    public final TextView momentLineNothingLeft;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private MomentActivityMomentMachineBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull LinearLayout momentLineHeadYearLl, @NonNull TextView momentLineHeadYearTv,
            @NonNull TextView momentLineNothingLeft, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.momentLineHeadYearLl = momentLineHeadYearLl;
        this.momentLineHeadYearTv = momentLineHeadYearTv;
        this.momentLineNothingLeft = momentLineNothingLeft;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityMomentMachineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityMomentMachineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here. The following addView attaches the root and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_moment_machine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityMomentMachineBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        // Each ID is stored in id before its lookup, so the value left after a break is the one
        // that failed. For example, if moment_line_nothing_left is absent, the two header lookups
        // succeed and id holds R.id.moment_line_nothing_left.
        missingId: {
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

            // The refresh layout is the root cast, not a child lookup; a root of any other type
            // fails here with a ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // Reached only when all three child lookups succeeded; rootView and refreshLayout are
            // passed as the same object.
            return new MomentActivityMomentMachineBinding((SmartRefreshLayout) rootView,
                    momentLineHeadYearLl, momentLineHeadYearTv, momentLineNothingLeft,
                    refreshLayout);
        }
        // getResourceName maps the failing numeric ID to its package:type/name string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
