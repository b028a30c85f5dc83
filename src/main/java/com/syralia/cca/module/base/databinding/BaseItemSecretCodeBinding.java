/*
 * Binds a row whose RelativeLayout root holds one TextView, itemCode. inflate creates the view and
 * calls bind, which looks up that single ID and either builds the instance or throws with the ID's
 * name.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemSecretCodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under item_code. It is the only child this binding exposes.
     */
    @NonNull
    public final TextView itemCode;

    private BaseItemSecretCodeBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemCode) {
        this.rootView = rootView;
        this.itemCode = itemCode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseItemSecretCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseItemSecretCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams. Attaching happens by hand, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.base_item_secret_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseItemSecretCodeBinding bind(@NonNull View rootView) {
        // With a single view to find, a plain if is enough; no labeled block is needed to track
        // which ID failed.
        int id = R.id.item_code;
        TextView itemCode = rootView.findViewById(id);
        if (itemCode == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the layout root is not a RelativeLayout.
        return new BaseItemSecretCodeBinding((RelativeLayout) rootView, itemCode);
    }
}
