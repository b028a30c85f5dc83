/*
 * Wraps a popup-menu item whose layout is a single TextView, so the root and textView are the same
 * object. inflate passes the new view to bind, which only checks that the root is non-null and
 * casts it.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemPopupMenuBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private BaseItemPopupMenuBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the root's LayoutParams only; attaching is done by hand when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.base_item_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemPopupMenuBinding bind(@NonNull View rootView) {
        // The root is the only bound view, so this null check takes the place of the ID lookups
        // other bindings do.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a TextView. rootView and textView
        // then hold the same reference.
        TextView textView = (TextView) rootView;

        return new BaseItemPopupMenuBinding((TextView) rootView, textView);
    }
}
