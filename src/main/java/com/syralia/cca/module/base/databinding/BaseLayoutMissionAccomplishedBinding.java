/*
 * Binds the base_layout_mission_accomplished layout, whose root is a ConstraintLayout, to three
 * required TextView fields. Either inflate overload inflates the layout, attaches it to a parent
 * only on request and then calls bind. bind checks the three IDs in order and throws on the first
 * one missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseLayoutMissionAccomplishedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView button;

    @NonNull
    public final TextView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Private, so instances exist only once bind has found all three views.
     */
    private BaseLayoutMissionAccomplishedBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView button, @NonNull TextView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutMissionAccomplishedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's XML layout params are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutMissionAccomplishedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the return value. When attachToParent is true,
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.base_layout_mission_accomplished, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutMissionAccomplishedBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried so that the failure path can name it.
        int id;
        // The first null lookup breaks out to the throw, skipping the remaining checks and the
        // constructor.
        missingId: {
            id = R.id.button;
            TextView button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.imageView;
            TextView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new BaseLayoutMissionAccomplishedBinding((ConstraintLayout) rootView, button,
                    imageView, textView);
        }
        // Resolves the failing ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
