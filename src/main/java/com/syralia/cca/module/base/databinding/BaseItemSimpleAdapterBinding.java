/*
 * Binds a simple list row: a LinearLayout that holds one TextView, text. inflate creates the row
 * and calls bind, which finds that one ID and builds the instance, or throws an exception that
 * names the ID when the view is absent.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemSimpleAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView found under R.id.text. It is the only child this binding exposes.
     */
    @NonNull
    public final TextView text;

    private BaseItemSimpleAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemSimpleAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemSimpleAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams. Attaching is separate and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.base_item_simple_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemSimpleAdapterBinding bind(@NonNull View rootView) {
        // One view needs one check, so the missing-ID error is raised right here.
        int id = R.id.text;
        TextView text = rootView.findViewById(id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new BaseItemSimpleAdapterBinding((LinearLayout) rootView, text);
    }
}
