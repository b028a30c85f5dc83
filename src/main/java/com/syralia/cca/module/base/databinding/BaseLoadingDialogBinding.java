/*
 * Wraps the base_loading_dialog layout, whose root is a LinearLayout, and exposes only that root
 * because no child views are bound. inflate inflates the layout, attaches it if asked and passes
 * the root to bind. bind only checks for null and casts.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private BaseLoadingDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the layout root. addView below requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.base_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLoadingDialogBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, a null root is the only case that can be rejected, and it
        // is reported with its own message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new BaseLoadingDialogBinding((LinearLayout) rootView);
    }
}
