/*
 * Wraps the CCA management layout, whose ConstraintLayout root holds a toolbar, a TabLayout, a
 * ViewPager2, a text view and two plain View lines. inflate builds the tree and delegates to bind,
 * which resolves the six children by id and throws a NullPointerException naming the first one not
 * found. Only after all six are found does the private constructor store them, so every public
 * field is non-null.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

public final class ActivityCcaManagementBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView functionTv;

    /**
     * Typed as plain View, so any view class under R.id.line1 is accepted.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityCcaManagementBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView functionTv, @NonNull View line1, @NonNull View line2,
                                         @NonNull TabLayout tablayout, @NonNull ToolbarView toolbar,
                                         @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.functionTv = functionTv;
        this.line1 = line1;
        this.line2 = line2;
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCcaManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCcaManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent lets the root's layout attributes resolve against it even though the
        // inflater never attaches.
        View root = inflater.inflate(R.layout.activity_cca_management, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCcaManagementBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, so when several views are absent only the first missing
            // one in this sequence is reported.
            id = R.id.functionTv;
            TextView functionTv = rootView.findViewById(id);
            if (functionTv != null) {
                id = R.id.line1;
                View line1 = rootView.findViewById(id);
                if (line1 != null) {
                    id = R.id.line2;
                    View line2 = rootView.findViewById(id);
                    if (line2 != null) {
                        id = R.id.tablayout;
                        TabLayout tablayout = rootView.findViewById(id);
                        if (tablayout != null) {
                            id = R.id.toolbar;
                            ToolbarView toolbar = rootView.findViewById(id);
                            if (toolbar != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = rootView.findViewById(id);
                                if (viewPager != null) {
                                    // The root passed in must itself be a ConstraintLayout,
                                    // otherwise this cast throws ClassCastException after all six
                                    // lookups have succeeded.
                                    return new ActivityCcaManagementBinding((ConstraintLayout) rootView,
                                            functionTv, line1, line2, tablayout, toolbar,
                                            viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the block after a failed lookup, since the successful
        // path returns inside it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
