/*
 * Binds the moment_activity_preview layout to typed view fields: a RelativeLayout root with a
 * toolbar, title and count texts, a content text, a FrameLayout, and rows of like and comment
 * views with their icons. inflate builds the tree and passes it to bind. bind resolves nineteen
 * views by id in a fixed order and only then calls the private constructor, so each public field
 * is set once and never null. The first id not found stops the lookups and raises a
 * NullPointerException naming it. parentContainerRl is not searched by id; it is the root itself,
 * so it and getRoot return the same object.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentActivityPreviewBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns the same RelativeLayout that parentContainerRl
     * holds.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView momentPreviewCommentCount;

    @NonNull
    public final LinearLayout momentPreviewCommentLayout;

    @NonNull
    public final TextView momentPreviewContent;

    @NonNull
    public final FrameLayout momentPreviewFragmentContent;

    @NonNull
    public final ImageView momentPreviewLikeButton;

    @NonNull
    public final RelativeLayout momentPreviewLikeCommentAllLayout;

    @NonNull
    public final LinearLayout momentPreviewLikeCommentContentAllLayout;

    @NonNull
    public final LinearLayout momentPreviewLikeCommentLayout;

    @NonNull
    public final TextView momentPreviewLikeCount;

    @NonNull
    public final ImageView momentPreviewLikeCountIv;

    @NonNull
    public final LinearLayout momentPreviewLikeLayout;

    @NonNull
    public final TextView momentPreviewLikeText;

    @NonNull
    public final ImageView momentPreviewStateIcon;

    @NonNull
    public final TextView momentPreviewTitle;

    @NonNull
    public final TextView momentPreviewTitleCount;

    @NonNull
    public final TextView momentPreviewTitleCount2;

    @NonNull
    public final RelativeLayout momentPreviewToolbar;

    /**
     * Set from the root in bind rather than found by id, so it always refers to the same view as
     * rootView, and a change made through either name affects one view.
     */
    @NonNull
    public final RelativeLayout parentContainerRl;

    @NonNull
    public final ImageView toolbarBackIb;

    @NonNull
    public final ImageView toolbarRightIb;

    /**
     * Arguments arrive in the order bind resolves them. With seven TextViews, five ImageViews,
     * four LinearLayouts and four RelativeLayouts among them, swapping two of one type would still
     * compile but store each view under the other's name.
     */
    private MomentActivityPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView momentPreviewCommentCount,
            @NonNull LinearLayout momentPreviewCommentLayout, @NonNull TextView momentPreviewContent,
            @NonNull FrameLayout momentPreviewFragmentContent,
            @NonNull ImageView momentPreviewLikeButton,
            @NonNull RelativeLayout momentPreviewLikeCommentAllLayout,
            @NonNull LinearLayout momentPreviewLikeCommentContentAllLayout,
            @NonNull LinearLayout momentPreviewLikeCommentLayout,
            @NonNull TextView momentPreviewLikeCount, @NonNull ImageView momentPreviewLikeCountIv,
            @NonNull LinearLayout momentPreviewLikeLayout, @NonNull TextView momentPreviewLikeText,
            @NonNull ImageView momentPreviewStateIcon, @NonNull TextView momentPreviewTitle,
            @NonNull TextView momentPreviewTitleCount, @NonNull TextView momentPreviewTitleCount2,
            @NonNull RelativeLayout momentPreviewToolbar, @NonNull RelativeLayout parentContainerRl,
            @NonNull ImageView toolbarBackIb, @NonNull ImageView toolbarRightIb) {
        this.rootView = rootView;
        this.momentPreviewCommentCount = momentPreviewCommentCount;
        this.momentPreviewCommentLayout = momentPreviewCommentLayout;
        this.momentPreviewContent = momentPreviewContent;
        this.momentPreviewFragmentContent = momentPreviewFragmentContent;
        this.momentPreviewLikeButton = momentPreviewLikeButton;
        this.momentPreviewLikeCommentAllLayout = momentPreviewLikeCommentAllLayout;
        this.momentPreviewLikeCommentContentAllLayout = momentPreviewLikeCommentContentAllLayout;
        this.momentPreviewLikeCommentLayout = momentPreviewLikeCommentLayout;
        this.momentPreviewLikeCount = momentPreviewLikeCount;
        this.momentPreviewLikeCountIv = momentPreviewLikeCountIv;
        this.momentPreviewLikeLayout = momentPreviewLikeLayout;
        this.momentPreviewLikeText = momentPreviewLikeText;
        this.momentPreviewStateIcon = momentPreviewStateIcon;
        this.momentPreviewTitle = momentPreviewTitle;
        this.momentPreviewTitleCount = momentPreviewTitleCount;
        this.momentPreviewTitleCount2 = momentPreviewTitleCount2;
        this.momentPreviewToolbar = momentPreviewToolbar;
        this.parentContainerRl = parentContainerRl;
        this.toolbarBackIb = toolbarBackIb;
        this.toolbarRightIb = toolbarRightIb;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows the View return of ViewBinding to RelativeLayout so callers can use
        // RelativeLayout methods without a cast.
        return rootView;
    }

    @NonNull
    public static MomentActivityPreviewBinding inflate( @NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentActivityPreviewBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true: the inflater then returns the
        // layout's own root, not the parent, and the addView below attaches it. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.moment_activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentActivityPreviewBinding bind( @NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each step sets id before the lookup, so when a check fails, id already holds the id
            // that was not found.
            id = R.id.moment_preview_comment_count;
            TextView momentPreviewCommentCount = rootView.findViewById(id);
            if (momentPreviewCommentCount == null) {
                break missingId;
            }

            id = R.id.moment_preview_comment_layout;
            LinearLayout momentPreviewCommentLayout = rootView.findViewById(id);
            if (momentPreviewCommentLayout == null) {
                break missingId;
            }

            id = R.id.moment_preview_content;
            TextView momentPreviewContent = rootView.findViewById(id);
            if (momentPreviewContent == null) {
                break missingId;
            }

            // Typed as FrameLayout, so a view with this id of another class fails at this
            // assignment with ClassCastException, not with the missing-view message.
            id = R.id.moment_preview_fragment_content;
            FrameLayout momentPreviewFragmentContent = rootView.findViewById(id);
            if (momentPreviewFragmentContent == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_button;
            ImageView momentPreviewLikeButton = rootView.findViewById(id);
            if (momentPreviewLikeButton == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_comment_all_layout;
            RelativeLayout momentPreviewLikeCommentAllLayout = rootView.findViewById(id);
            if (momentPreviewLikeCommentAllLayout == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_comment_content_all_layout;
            LinearLayout momentPreviewLikeCommentContentAllLayout = rootView.findViewById(id);
            if (momentPreviewLikeCommentContentAllLayout == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_comment_layout;
            LinearLayout momentPreviewLikeCommentLayout = rootView.findViewById(id);
            if (momentPreviewLikeCommentLayout == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_count;
            TextView momentPreviewLikeCount = rootView.findViewById(id);
            if (momentPreviewLikeCount == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_count_iv;
            ImageView momentPreviewLikeCountIv = rootView.findViewById(id);
            if (momentPreviewLikeCountIv == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_layout;
            LinearLayout momentPreviewLikeLayout = rootView.findViewById(id);
            if (momentPreviewLikeLayout == null) {
                break missingId;
            }

            id = R.id.moment_preview_like_text;
            TextView momentPreviewLikeText = rootView.findViewById(id);
            if (momentPreviewLikeText == null) {
                break missingId;
            }

            id = R.id.moment_preview_state_icon;
            ImageView momentPreviewStateIcon = rootView.findViewById(id);
            if (momentPreviewStateIcon == null) {
                break missingId;
            }

            id = R.id.moment_preview_title;
            TextView momentPreviewTitle = rootView.findViewById(id);
            if (momentPreviewTitle == null) {
                break missingId;
            }

            id = R.id.moment_preview_title_count;
            TextView momentPreviewTitleCount = rootView.findViewById(id);
            if (momentPreviewTitleCount == null) {
                break missingId;
            }

            // moment_preview_title_count2 is a separate id from moment_preview_title_count; each
            // must be present on its own.
            id = R.id.moment_preview_title_count2;
            TextView momentPreviewTitleCount2 = rootView.findViewById(id);
            if (momentPreviewTitleCount2 == null) {
                break missingId;
            }

            id = R.id.moment_preview_toolbar;
            RelativeLayout momentPreviewToolbar = rootView.findViewById(id);
            if (momentPreviewToolbar == null) {
                break missingId;
            }

            // The cast runs after seventeen lookups and before the last two. If those seventeen
            // views are found and the root is not a RelativeLayout, bind throws ClassCastException
            // here even when toolbar_back_ib is missing.
            RelativeLayout parentContainerRl = (RelativeLayout) rootView;

            // Like the other ids, the toolbar buttons are searched from the root down. If two
            // views share an id, findViewById returns the first one it meets in its depth-first
            // walk.
            id = R.id.toolbar_back_ib;
            ImageView toolbarBackIb = rootView.findViewById(id);
            if (toolbarBackIb == null) {
                break missingId;
            }

            id = R.id.toolbar_right_ib;
            ImageView toolbarRightIb = rootView.findViewById(id);
            if (toolbarRightIb == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as parentContainerRl, which is why the two
            // fields are identical.
            return new MomentActivityPreviewBinding((RelativeLayout) rootView,
                    momentPreviewCommentCount, momentPreviewCommentLayout, momentPreviewContent,
                    momentPreviewFragmentContent, momentPreviewLikeButton,
                    momentPreviewLikeCommentAllLayout, momentPreviewLikeCommentContentAllLayout,
                    momentPreviewLikeCommentLayout, momentPreviewLikeCount, momentPreviewLikeCountIv,
                    momentPreviewLikeLayout, momentPreviewLikeText, momentPreviewStateIcon,
                    momentPreviewTitle, momentPreviewTitleCount, momentPreviewTitleCount2,
                    momentPreviewToolbar, parentContainerRl, toolbarBackIb, toolbarRightIb);
        }
        // For example, if moment_preview_like_layout is the first absent view in lookup order, id
        // still holds that value, and the message ends with its resource name. Views listed after
        // it are never looked up, so other missing views go unreported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
