/*
 * Binds the base_loading_view layout: a LinearLayout root holding one required ImageView. inflate
 * inflates the layout, attaches it only when asked and calls bind. bind throws naming the ID if
 * the image view cannot be found.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseLoadingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView loadingIv;

    /**
     * Private, so every instance comes from bind after loading_iv has been found.
     */
    private BaseLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingIv) {
        this.rootView = rootView;
        this.loadingIv = loadingIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view stays detached and its root's XML layout params are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout root is returned. addView below needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.base_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLoadingViewBinding bind(@NonNull View rootView) {
        // Kept outside the block so that the failure path can report it.
        int id;
        // The single lookup breaks out to the throw if loading_iv is absent.
        missingId: {
            id = R.id.loading_iv;
            ImageView loadingIv = rootView.findViewById(id);
            if (loadingIv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new BaseLoadingViewBinding((LinearLayout) rootView, loadingIv);
        }
        // Turns the ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
