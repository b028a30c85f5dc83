/*
 * Binds the no-comment header layout, whose root LinearLayout is itself the view exposed as
 * nothingLl. inflate inflates the layout and attaches it only on request, and bind wraps the given
 * root without looking up any view.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityNoCommentHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same instance as the root that getRoot returns, since bind passes one view for both.
     */
    @NonNull
    public final LinearLayout nothingLl;

    private CommunityNoCommentHeadBinding(@NonNull LinearLayout rootView2, @NonNull LinearLayout nothingLl2) {
        this.rootView = rootView2;
        this.nothingLl = nothingLl2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityNoCommentHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityNoCommentHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned; attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.community_no_comment_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityNoCommentHeadBinding bind(@NonNull View rootView2) {
        // The null check enforces the @NonNull annotation at run time, giving a
        // NullPointerException with the message rootView.
        if (rootView2 != null) {
            // The cast is the only check on the tree: a root that is not a LinearLayout throws
            // ClassCastException, and its children are ignored.
            LinearLayout linearLayout = (LinearLayout) rootView2;
            return new CommunityNoCommentHeadBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }
}
