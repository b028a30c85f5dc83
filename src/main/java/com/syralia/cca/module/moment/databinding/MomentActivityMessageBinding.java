/*
 * Binds the moment_activity_message layout: a LinearLayout root holding one required FrameLayout,
 * contentFl. inflate creates the tree detached, attaches it to parent only if requested, and hands
 * the root to bind. bind finds the frame by ID and throws a NullPointerException naming the
 * resource if it is missing.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityMessageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentFl;

    private MomentActivityMessageBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout contentFl) {
        this.rootView = rootView;
        this.contentFl = contentFl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. Attachment is done by addView next
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityMessageBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.content_fl;
            FrameLayout contentFl = rootView.findViewById(id);
            if (contentFl == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after the frame is found, so a root of another type
            // throws a ClassCastException here.
            return new MomentActivityMessageBinding((LinearLayout) rootView, contentFl);
        }
        // id can only be R.id.content_fl at this point, because that is the block's sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
