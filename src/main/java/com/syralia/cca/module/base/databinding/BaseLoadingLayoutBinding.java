/*
 * Binds the base_loading_layout layout, whose ConstraintLayout root holds a Lottie animation view
 * and a TextView. The inflate overloads inflate, optionally attach and then call bind, which looks
 * up both children in order and throws naming the first missing ID. The loading field is not
 * looked up but is the root view itself.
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

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.base.R;

public final class BaseLoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView loadIv;

    @NonNull
    public final TextView loadTv;

    /**
     * Refers to the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout loading;

    /**
     * Private, so instances exist only after bind has found both child views.
     */
    private BaseLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView loadIv, @NonNull TextView loadTv,
            @NonNull ConstraintLayout loading) {
        this.rootView = rootView;
        this.loadIv = loadIv;
        this.loadTv = loadTv;
        this.loading = loading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so nothing is attached and the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the root and not the parent. When
        // attachToParent is true, the addView below needs parent to be non-null.
        View root = inflater.inflate(R.layout.base_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLoadingLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that the failure path can name it.
        int id;
        // A null from either lookup breaks out to the throw. load_iv is checked first, so it is
        // the one reported if both are missing.
        missingId: {
            id = R.id.load_iv;
            LottieAnimationView loadIv = rootView.findViewById(id);
            if (loadIv == null) {
                break missingId;
            }

            id = R.id.load_tv;
            TextView loadTv = rootView.findViewById(id);
            if (loadTv == null) {
                break missingId;
            }

            // The root view itself is the "loading" layout.
            ConstraintLayout loading = (ConstraintLayout) rootView;

            // The same cast object is passed twice, so getRoot and the loading field are one view.
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new BaseLoadingLayoutBinding((ConstraintLayout) rootView, loadIv, loadTv,
                    loading);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
