/*
 * Binds the moment_activity_friends layout, a LinearLayout root with one required RecyclerView,
 * momentFriendsList. inflate creates the tree without attaching it, adds it to parent only when
 * asked, and delegates to bind. bind finds the list by ID and throws a NullPointerException naming
 * the resource when the list is missing.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityFriendsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView momentFriendsList;

    private MomentActivityFriendsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView momentFriendsList) {
        this.rootView = rootView;
        this.momentFriendsList = momentFriendsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout params. The explicit addView below does
        // the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityFriendsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.moment_friends_list;
            RecyclerView momentFriendsList = rootView.findViewById(id);
            if (momentFriendsList == null) {
                break missingId;
            }

            // The LinearLayout cast comes after the lookup, so a wrong root type raises a
            // ClassCastException here, not the missing-view exception.
            return new MomentActivityFriendsBinding((LinearLayout) rootView, momentFriendsList);
        }
        // Only the list's ID can reach this point, because it is the single lookup in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
