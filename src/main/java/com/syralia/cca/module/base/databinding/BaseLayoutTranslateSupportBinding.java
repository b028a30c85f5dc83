/*
 * Gives typed access to the base_layout_translate_support layout: a ConstraintLayout root with two
 * TextViews, a divider View and a Button. The inflate overloads inflate the layout, attach it only
 * when asked and delegate to bind. bind verifies each required child in a fixed order and fails
 * with the first missing ID, so every field of a returned instance is non-null.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseLayoutTranslateSupportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentTv;

    /**
     * Declared as a plain View because bind looks it up without a narrower type.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Button translateBtn;

    @NonNull
    public final TextView translationTv;

    /**
     * Reached only from bind, after all four lookups have succeeded.
     */
    private BaseLayoutTranslateSupportBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentTv, @NonNull View divider, @NonNull Button translateBtn,
            @NonNull TextView translationTv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.divider = divider;
        this.translateBtn = translateBtn;
        this.translationTv = translationTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutTranslateSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view stays detached and its XML layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutTranslateSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the layout's root. The addView below
        // handles attaching and requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.base_layout_translate_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutTranslateSupportBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so that a break leaves the missing one here.
        int id;
        // Each failed lookup breaks out of this labelled block. Order is content_tv, divider,
        // translate_btn, translation_tv, and only the first absent view is reported.
        missingId: {
            id = R.id.content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.translate_btn;
            Button translateBtn = rootView.findViewById(id);
            if (translateBtn == null) {
                break missingId;
            }

            id = R.id.translation_tv;
            TextView translationTv = rootView.findViewById(id);
            if (translationTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new BaseLayoutTranslateSupportBinding((ConstraintLayout) rootView, contentTv,
                    divider, translateBtn, translationTv);
        }
        // Turns the numeric ID into a readable resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
