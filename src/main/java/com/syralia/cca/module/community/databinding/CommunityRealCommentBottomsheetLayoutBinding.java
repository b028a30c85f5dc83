/*
 * Binds the comment bottom-sheet layout: a RelativeLayout root holding a data list, an input view,
 * a plain spacer view and a header block of text and image views. Both inflate overloads only
 * inflate and optionally attach the root, then pass it to bind. bind resolves each child by ID in
 * a fixed order and either returns a complete binding or throws naming the first missing view. The
 * root is also exposed as rootLayout, so that field and getRoot refer to one view.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.components.InputTextView;

public final class CommunityRealCommentBottomsheetLayoutBinding implements ViewBinding {
    /**
     * The first view bind looks up; if it is missing, nothing else is checked and the error names
     * dataComponentView.
     */
    @NonNull
    public final SimpleDataListComponentView dataComponentView;
    /**
     * Typed as plain View, so whatever view the layout places under fakeBottomView is accepted
     * without a cast.
     */
    @NonNull
    public final View fakeBottomView;
    @NonNull
    public final InputTextView inputTextView;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Same RelativeLayout as rootView; bind passes one instance for both.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ConstraintLayout stickHeadCl;
    @NonNull
    public final TextView topAuthorTv;
    /**
     * bind casts the top_avatar_iv entry to CircleImageView, so the layout must declare that class
     * or a subclass there.
     */
    @NonNull
    public final CircleImageView topAvatarIv;
    @NonNull
    public final TextView topCreatedTv;
    @NonNull
    public final ImageView topCrossIv;
    @NonNull
    public final TextView topNicknameTv;
    @NonNull
    public final ImageView topSexIv;

    /**
     * rootView2 and rootView3 are the same object from bind; the first fills the private root and
     * the second the public rootLayout.
     */
    private CommunityRealCommentBottomsheetLayoutBinding(@NonNull RelativeLayout rootView2,
            @NonNull SimpleDataListComponentView dataComponentView2, @NonNull View fakeBottomView2,
            @NonNull InputTextView inputTextView2, @NonNull RelativeLayout rootView3,
            @NonNull ConstraintLayout stickHeadCl2, @NonNull TextView topAuthorTv2,
            @NonNull CircleImageView topAvatarIv2, @NonNull TextView topCreatedTv2, @NonNull ImageView topCrossIv2,
            @NonNull TextView topNicknameTv2, @NonNull ImageView topSexIv2) {
        this.rootView = rootView2;
        this.dataComponentView = dataComponentView2;
        this.fakeBottomView = fakeBottomView2;
        this.inputTextView = inputTextView2;
        this.rootLayout = rootView3;
        this.stickHeadCl = stickHeadCl2;
        this.topAuthorTv = topAuthorTv2;
        this.topAvatarIv = topAvatarIv2;
        this.topCreatedTv = topCreatedTv2;
        this.topCrossIv = topCrossIv2;
        this.topNicknameTv = topNicknameTv2;
        this.topSexIv = topSexIv2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommunityRealCommentBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityRealCommentBottomsheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root is returned; parent, if given, only
        // supplies LayoutParams before the optional addView.
        View root = inflater.inflate(R.layout.community_real_comment_bottomsheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityRealCommentBottomsheetLayoutBinding bind(@NonNull View rootView2) {
        // i is reassigned before each lookup, so the exception after the chain names the last ID
        // tried, which is the first one missing. For example, with top_cross_iv absent, every
        // earlier check passes and i equals R.id.top_cross_iv when the chain exits.
        int i = R.id.dataComponentView;
        SimpleDataListComponentView dataComponentView2 = (SimpleDataListComponentView) rootView2.findViewById(i);
        if (dataComponentView2 != null) {
            i = R.id.fakeBottomView;
            // No cast here, so any view type passes as long as the ID exists.
            View fakeBottomView2 = rootView2.findViewById(i);
            if (fakeBottomView2 != null) {
                i = R.id.inputTextView;
                InputTextView inputTextView2 = (InputTextView) rootView2.findViewById(i);
                if (inputTextView2 != null) {
                    // The root is cast before the remaining lookups, once the first three views
                    // are found. i is not updated for it, so a root that is not a RelativeLayout
                    // ends in ClassCastException rather than in the missing-view message.
                    RelativeLayout rootView3 = (RelativeLayout) rootView2;
                    i = R.id.stick_head_cl;
                    ConstraintLayout stickHeadCl2 = (ConstraintLayout) rootView2.findViewById(i);
                    if (stickHeadCl2 != null) {
                        i = R.id.top_author_tv;
                        TextView topAuthorTv2 = (TextView) rootView2.findViewById(i);
                        if (topAuthorTv2 != null) {
                            i = R.id.top_avatar_iv;
                            CircleImageView topAvatarIv2 = (CircleImageView) rootView2.findViewById(i);
                            if (topAvatarIv2 != null) {
                                i = R.id.top_created_tv;
                                TextView topCreatedTv2 = (TextView) rootView2.findViewById(i);
                                if (topCreatedTv2 != null) {
                                    i = R.id.top_cross_iv;
                                    ImageView topCrossIv2 = (ImageView) rootView2.findViewById(i);
                                    if (topCrossIv2 != null) {
                                        i = R.id.top_nickname_tv;
                                        TextView topNicknameTv2 = (TextView) rootView2.findViewById(i);
                                        if (topNicknameTv2 != null) {
                                            i = R.id.top_sex_iv;
                                            ImageView topSexIv2 = (ImageView) rootView2.findViewById(i);
                                            if (topSexIv2 != null) {
                                                // Reached only when all ten looked-up views are
                                                // non-null; rootView3 fills both root slots.
                                                return new CommunityRealCommentBottomsheetLayoutBinding(rootView3, dataComponentView2, fakeBottomView2, inputTextView2, rootView3, stickHeadCl2, topAuthorTv2, topAvatarIv2, topCreatedTv2, topCrossIv2, topNicknameTv2, topSexIv2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The fall-through path for any null in the chain; getResourceName turns the ID held in i
        // into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
