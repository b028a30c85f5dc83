/*
 * Binds the moment_activity_moment_detail layout to four required children under a LinearLayout
 * root: an InputTextView, two FrameLayouts and a NestedScrollView. inflate builds a detached tree,
 * attaches it to parent on request, and passes the root to bind. bind checks each child in turn
 * and, on the first one absent, throws a NullPointerException naming that resource instead of
 * returning a partial binding.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.InputTextView;

/**
 * Fields are final and set only by the private constructor, so each instance refers to one bound
 * tree for its whole life.
 */
public final class MomentActivityMomentDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InputTextView momentDetailInput;

    @NonNull
    public final FrameLayout momentDetailLoading;

    @NonNull
    public final FrameLayout momentDetailNoLikeCommentHint;

    @NonNull
    public final NestedScrollView momentDetailScroll;

    /**
     * Called only from bind, after all four lookups have returned non-null views.
     */
    private MomentActivityMomentDetailBinding(@NonNull LinearLayout rootView,
            @NonNull InputTextView momentDetailInput, @NonNull FrameLayout momentDetailLoading,
            @NonNull FrameLayout momentDetailNoLikeCommentHint,
            @NonNull NestedScrollView momentDetailScroll) {
        this.rootView = rootView;
        this.momentDetailInput = momentDetailInput;
        this.momentDetailLoading = momentDetailLoading;
        this.momentDetailNoLikeCommentHint = momentDetailNoLikeCommentHint;
        this.momentDetailScroll = momentDetailScroll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to make layout params. The addView below does any
        // attaching, and a null parent with attachToParent true throws a NullPointerException
        // there.
        View root = inflater.inflate(R.layout.moment_activity_moment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityMomentDetailBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        // id is overwritten before each lookup, so a break leaves it on the failing view. For
        // example, if moment_detail_scroll is missing, the three earlier lookups pass and the
        // message names moment_detail_scroll.
        missingId: {
            id = R.id.moment_detail_input;
            InputTextView momentDetailInput = rootView.findViewById(id);
            if (momentDetailInput == null) {
                break missingId;
            }

            id = R.id.moment_detail_loading;
            FrameLayout momentDetailLoading = rootView.findViewById(id);
            if (momentDetailLoading == null) {
                break missingId;
            }

            id = R.id.moment_detail_no_like_comment_hint;
            FrameLayout momentDetailNoLikeCommentHint = rootView.findViewById(id);
            if (momentDetailNoLikeCommentHint == null) {
                break missingId;
            }

            id = R.id.moment_detail_scroll;
            NestedScrollView momentDetailScroll = rootView.findViewById(id);
            if (momentDetailScroll == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after every child is found; a root of another
            // type fails here with a ClassCastException.
            return new MomentActivityMomentDetailBinding((LinearLayout) rootView, momentDetailInput,
                    momentDetailLoading, momentDetailNoLikeCommentHint, momentDetailScroll);
        }
        // Reached only through a break. getResourceName gives the package:type/name string of the
        // last ID assigned to id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
