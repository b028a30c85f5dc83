/*
 * Binds the base_list layout, whose root is a LinearLayout, to five required views: a
 * SwipeRefreshLayout, a RecyclerView and three FrameLayout containers. Callers inflate through
 * either overload, which inflates the layout, optionally attaches it and calls bind; bind can also
 * wrap a root inflated elsewhere. bind looks up each ID in order and throws on the first missing
 * one, so a returned instance never holds a null view.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three FrameLayout fields are separate containers with distinct IDs, and all five fields
     * are required by bind.
     */
    @NonNull
    public final FrameLayout failWrap;

    @NonNull
    public final RecyclerView listRv;

    @NonNull
    public final FrameLayout noInputWrap;

    @NonNull
    public final FrameLayout noResultWrap;

    @NonNull
    public final SwipeRefreshLayout swipeFreshLayout;

    /**
     * Private, so only bind builds instances, and only once all five views have been found.
     */
    private BaseListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout failWrap,
            @NonNull RecyclerView listRv, @NonNull FrameLayout noInputWrap,
            @NonNull FrameLayout noResultWrap, @NonNull SwipeRefreshLayout swipeFreshLayout) {
        this.rootView = rootView;
        this.failWrap = failWrap;
        this.listRv = listRv;
        this.noInputWrap = noInputWrap;
        this.noResultWrap = noResultWrap;
        this.swipeFreshLayout = swipeFreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so nothing is attached and the root's XML layout
        // params are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, which bind
        // must receive. When attachToParent is true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.base_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseListBinding bind(@NonNull View rootView) {
        // Declared before the block so that after a break it still holds the ID that failed.
        int id;
        // The first null lookup breaks here to the throw. For example, if listRv is absent,
        // failWrap has already been found, and the exception names listRv without checking
        // noInputWrap, noResultWrap or swipeFreshLayout.
        missingId: {
            id = R.id.failWrap;
            FrameLayout failWrap = rootView.findViewById(id);
            if (failWrap == null) {
                break missingId;
            }

            id = R.id.listRv;
            RecyclerView listRv = rootView.findViewById(id);
            if (listRv == null) {
                break missingId;
            }

            id = R.id.noInputWrap;
            FrameLayout noInputWrap = rootView.findViewById(id);
            if (noInputWrap == null) {
                break missingId;
            }

            id = R.id.noResultWrap;
            FrameLayout noResultWrap = rootView.findViewById(id);
            if (noResultWrap == null) {
                break missingId;
            }

            id = R.id.swipeFreshLayout;
            SwipeRefreshLayout swipeFreshLayout = rootView.findViewById(id);
            if (swipeFreshLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new BaseListBinding((LinearLayout) rootView, failWrap, listRv, noInputWrap,
                    noResultWrap, swipeFreshLayout);
        }
        // Resolves the numeric ID to its resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
