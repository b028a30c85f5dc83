/*
 * Gives typed access to the thirteen child views of the base_layout_load_more layout, whose root
 * must be a LinearLayout. Callers go through either inflate overload, which inflates the layout,
 * optionally attaches it to a parent and then calls bind. bind can also be called directly on a
 * view that was already inflated. bind looks up each required ID in a fixed order and throws on
 * the first one that is missing, so a returned instance never holds a null view.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingSmallView;

public final class BaseLayoutLoadMoreBinding implements ViewBinding {
    /**
     * The root is private and is exposed only through getRoot. It is typed LinearLayout because
     * bind casts the root to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is assigned once by the constructor and never changes. bind supplies
     * only non-null views, so callers can use the fields without null checks.
     */
    @NonNull
    public final View bottomEmptyView;

    @NonNull
    public final ConstraintLayout loadEndLayout;

    @NonNull
    public final View loadEndLeftDivider;

    @NonNull
    public final View loadEndRightDivider;

    @NonNull
    public final TextView loadEndTv;

    @NonNull
    public final ConstraintLayout loadFailLayout;

    @NonNull
    public final View loadFailLeftDivider;

    @NonNull
    public final View loadFailRightDivider;

    @NonNull
    public final TextView loadFailTv;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final TextView loadingTv;

    @NonNull
    public final LoadingSmallView loadingView;

    @NonNull
    public final View topDivider;

    /**
     * Private, so every instance comes from bind after all thirteen lookups have succeeded.
     */
    private BaseLayoutLoadMoreBinding(@NonNull LinearLayout rootView, @NonNull View bottomEmptyView,
            @NonNull ConstraintLayout loadEndLayout, @NonNull View loadEndLeftDivider,
            @NonNull View loadEndRightDivider, @NonNull TextView loadEndTv,
            @NonNull ConstraintLayout loadFailLayout, @NonNull View loadFailLeftDivider,
            @NonNull View loadFailRightDivider, @NonNull TextView loadFailTv,
            @NonNull ConstraintLayout loadingLayout, @NonNull TextView loadingTv,
            @NonNull LoadingSmallView loadingView, @NonNull View topDivider) {
        this.rootView = rootView;
        this.bottomEmptyView = bottomEmptyView;
        this.loadEndLayout = loadEndLayout;
        this.loadEndLeftDivider = loadEndLeftDivider;
        this.loadEndRightDivider = loadEndRightDivider;
        this.loadEndTv = loadEndTv;
        this.loadFailLayout = loadFailLayout;
        this.loadFailLeftDivider = loadFailLeftDivider;
        this.loadFailRightDivider = loadFailRightDivider;
        this.loadFailTv = loadFailTv;
        this.loadingLayout = loadingLayout;
        this.loadingTv = loadingTv;
        this.loadingView = loadingView;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater cannot resolve the XML root's layout params against a
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true. This makes the
        // inflater return the layout's own root rather than the parent, which bind needs; addView
        // below does the attaching. A non-null parent only supplies layout params here.
        View root = inflater.inflate(R.layout.base_layout_load_more, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutLoadMoreBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID of the
        // lookup that just failed, which the error message below names.
        int id;
        // Any null lookup breaks out of this block to the throw that follows it. Because the
        // checks run in a fixed order, only the first missing ID is reported even when several
        // views are absent.
        missingId: {
            id = R.id.bottomEmptyView;
            View bottomEmptyView = rootView.findViewById(id);
            if (bottomEmptyView == null) {
                break missingId;
            }

            id = R.id.load_end_layout;
            ConstraintLayout loadEndLayout = rootView.findViewById(id);
            if (loadEndLayout == null) {
                break missingId;
            }

            id = R.id.load_end_left_divider;
            View loadEndLeftDivider = rootView.findViewById(id);
            if (loadEndLeftDivider == null) {
                break missingId;
            }

            id = R.id.load_end_right_divider;
            View loadEndRightDivider = rootView.findViewById(id);
            if (loadEndRightDivider == null) {
                break missingId;
            }

            id = R.id.load_end_tv;
            TextView loadEndTv = rootView.findViewById(id);
            if (loadEndTv == null) {
                break missingId;
            }

            id = R.id.load_fail_layout;
            ConstraintLayout loadFailLayout = rootView.findViewById(id);
            if (loadFailLayout == null) {
                break missingId;
            }

            id = R.id.load_fail_left_divider;
            View loadFailLeftDivider = rootView.findViewById(id);
            if (loadFailLeftDivider == null) {
                break missingId;
            }

            id = R.id.load_fail_right_divider;
            View loadFailRightDivider = rootView.findViewById(id);
            if (loadFailRightDivider == null) {
                break missingId;
            }

            id = R.id.load_fail_tv;
            TextView loadFailTv = rootView.findViewById(id);
            if (loadFailTv == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_tv;
            TextView loadingTv = rootView.findViewById(id);
            if (loadingTv == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingSmallView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views. The cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new BaseLayoutLoadMoreBinding((LinearLayout) rootView, bottomEmptyView,
                    loadEndLayout, loadEndLeftDivider, loadEndRightDivider, loadEndTv, loadFailLayout,
                    loadFailLeftDivider, loadFailRightDivider, loadFailTv, loadingLayout, loadingTv,
                    loadingView, topDivider);
        }
        // Converts the numeric ID into its full resource name, such as package:id/load_end_tv, so
        // the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
