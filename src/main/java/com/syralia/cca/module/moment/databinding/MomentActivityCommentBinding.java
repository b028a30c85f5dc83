/*
 * Binds the moment_activity_comment layout, whose LinearLayout root holds one required EditText,
 * momentCommentEdit. inflate builds the tree detached, optionally attaches it to a parent, and
 * passes the root to bind. bind looks the edit text up by ID and throws a NullPointerException
 * naming the resource if it is absent.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityCommentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText momentCommentEdit;

    private MomentActivityCommentBinding(@NonNull LinearLayout rootView,
            @NonNull EditText momentCommentEdit) {
        this.rootView = rootView;
        this.momentCommentEdit = momentCommentEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; adding to it happens next. That step
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityCommentBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.moment_comment_edit;
            EditText momentCommentEdit = rootView.findViewById(id);
            if (momentCommentEdit == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a root that is not a LinearLayout
            // fails here with a ClassCastException.
            return new MomentActivityCommentBinding((LinearLayout) rootView, momentCommentEdit);
        }
        // id still holds R.id.moment_comment_edit, the only ID this method looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
