/*
 * View binding for the activity_schedule_participants layout: a LinearLayout root holding a
 * TabLayout, a ToolbarView and a ViewPager2. inflate inflates the layout without attaching it and
 * adds the root to the parent only when attachToParent is true, then delegates to bind. bind finds
 * the three views by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

/**
 * A view binding class for the activity_schedule_participants layout.
 */
public final class ActivityScheduleParticipantsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tablayout;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityScheduleParticipantsBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tablayout, @NonNull ToolbarView toolbar,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScheduleParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleParticipantsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the layout root itself. A true attachToParent
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.activity_schedule_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleParticipantsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order tablayout, toolbar, viewPager, and id keeps the value of
        // whichever lookup broke out.
        missingId: {
            id = R.id.tablayout;
            TabLayout tablayout = rootView.findViewById(id);
            if (tablayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarView toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. Otherwise a
            // ClassCastException is thrown here.
            return new ActivityScheduleParticipantsBinding((LinearLayout) rootView, tablayout,
                    toolbar, viewPager);
        }
        // Converts the failed numeric id into its resource name, so the exception message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
