/*
 * Holds typed references to the views of the personal-info layout, built either by inflating that
 * layout or from a view tree that is already inflated. Both inflate overloads only inflate and
 * optionally attach the root, then pass it to bind, the one place where views are resolved. bind
 * looks the views up one by one in a fixed order. It either returns a binding with every field
 * set, or throws naming the first view it could not find, so a returned binding never has a null
 * field. The root itself must be a ConstraintLayout.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleDetailTranslateLayout;

/**
 * Immutable once built: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class CommunityLayoutTiktokPersonalInfoBinding implements ViewBinding {
    @NonNull
    public final CompletableAvatarView avatarIv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView commentTv;
    @NonNull
    public final TextView createdTv;
    /**
     * Typed as plain View, so bind does no cast and accepts any view class under the divider ID.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView followStateIv;
    @NonNull
    public final TextView forwardTv;
    /**
     * A Lottie animation view; bind casts the like_guide_view entry to this type.
     */
    @NonNull
    public final LottieAnimationView likeGuideView;
    @NonNull
    public final TextView likeNumTv;
    /**
     * bind casts the like_tv entry to CheckBox, so the layout must declare a CheckBox or a
     * subclass there, or binding throws ClassCastException.
     */
    @NonNull
    public final CheckBox likeTv;
    @NonNull
    public final TextView locationTv;
    @NonNull
    public final ImageView moreIv;
    @NonNull
    public final ConstraintLayout multiStateLayout;
    @NonNull
    public final TextView nicknameTv;
    /**
     * Same instance as personalInfoLayout; kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not found by ID: bind passes the root view itself here, so this is the object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout personalInfoLayout;
    /**
     * Looked up by ID inside the root, unlike personalInfoLayout, which is the root.
     */
    @NonNull
    public final ConstraintLayout personalInfoMainLayout;
    @NonNull
    public final ImageView sexIv;
    /**
     * The last view bind looks up, so it is found only after every other lookup has succeeded.
     */
    @NonNull
    public final ArticleDetailTranslateLayout translateSupportLayout;

    /**
     * Parameters arrive in bind's lookup order. rootView and rootView2 receive the same root, and
     * tvComment, tvForward and tvLikeNum fill commentTv, forwardTv and likeNumTv.
     */
    private CommunityLayoutTiktokPersonalInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull CompletableAvatarView avatarIv, @NonNull ImageView backIv, @NonNull TextView tvComment,
            @NonNull TextView createdTv, @NonNull View divider, @NonNull ImageView followStateIv,
            @NonNull TextView tvForward, @NonNull LottieAnimationView likeGuideView, @NonNull TextView tvLikeNum,
            @NonNull CheckBox likeTv, @NonNull TextView locationTv, @NonNull ImageView moreIv,
            @NonNull ConstraintLayout multiStateLayout, @NonNull TextView nicknameTv,
            @NonNull ConstraintLayout rootView2, @NonNull ConstraintLayout personalInfoMainLayout,
            @NonNull ImageView sexIv, @NonNull ArticleDetailTranslateLayout translateSupportLayout) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.backIv = backIv;
        this.commentTv = tvComment;
        this.createdTv = createdTv;
        this.divider = divider;
        this.followStateIv = followStateIv;
        this.forwardTv = tvForward;
        this.likeGuideView = likeGuideView;
        this.likeNumTv = tvLikeNum;
        this.likeTv = likeTv;
        this.locationTv = locationTv;
        this.moreIv = moreIv;
        this.multiStateLayout = multiStateLayout;
        this.nicknameTv = nicknameTv;
        // The root and personalInfoLayout share one instance, so a change to the visibility or
        // padding of one shows on the other.
        this.personalInfoLayout = rootView2;
        this.personalInfoMainLayout = personalInfoMainLayout;
        this.sexIv = sexIv;
        this.translateSupportLayout = translateSupportLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the top of the tree that bind received, the same view as personalInfoLayout.
        return this.rootView;
    }

    @NonNull
    public static CommunityLayoutTiktokPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
        // layout_ attributes are not turned into LayoutParams here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLayoutTiktokPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the layout's own root and not parent;
        // a given parent still lets the inflater build matching LayoutParams. Attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.community_layout_tiktok_personal_info, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // bind runs after any attaching and looks the views up in the same tree either way.
        return bind(root);
    }

    @NonNull
    public static CommunityLayoutTiktokPersonalInfoBinding bind(@NonNull View rootView) {
        // i always holds the ID of the latest lookup, so when a check fails the exception below
        // names exactly that view. For example, if back_iv is absent, i equals R.id.back_iv when
        // the chain falls through.
        int i = R.id.avatar_iv;
        // findViewById searches the root and its descendants. A view of the wrong class under this
        // ID makes the cast throw ClassCastException instead of reaching the null path.
        CompletableAvatarView avatarIv = (CompletableAvatarView) rootView.findViewById(i);
        if (avatarIv != null) {
            i = R.id.back_iv;
            ImageView backIv = (ImageView) rootView.findViewById(i);
            if (backIv != null) {
                i = R.id.comment_tv;
                TextView tvComment = (TextView) rootView.findViewById(i);
                if (tvComment != null) {
                    i = R.id.created_tv;
                    TextView createdTv = (TextView) rootView.findViewById(i);
                    if (createdTv != null) {
                        i = R.id.divider;
                        View divider = rootView.findViewById(i);
                        if (divider != null) {
                            i = R.id.follow_state_iv;
                            ImageView followStateIv = (ImageView) rootView.findViewById(i);
                            if (followStateIv != null) {
                                i = R.id.forward_tv;
                                TextView tvForward = (TextView) rootView.findViewById(i);
                                if (tvForward != null) {
                                    i = R.id.like_guide_view;
                                    LottieAnimationView likeGuideView = (LottieAnimationView) rootView.findViewById(i);
                                    if (likeGuideView != null) {
                                        i = R.id.like_num_tv;
                                        TextView tvLikeNum = (TextView) rootView.findViewById(i);
                                        if (tvLikeNum != null) {
                                            i = R.id.like_tv;
                                            CheckBox likeTv = (CheckBox) rootView.findViewById(i);
                                            if (likeTv != null) {
                                                i = R.id.location_tv;
                                                TextView locationTv = (TextView) rootView.findViewById(i);
                                                if (locationTv != null) {
                                                    i = R.id.more_iv;
                                                    ImageView moreIv = (ImageView) rootView.findViewById(i);
                                                    if (moreIv != null) {
                                                        i = R.id.multi_state_layout;
                                                        ConstraintLayout multiStateLayout = (ConstraintLayout) rootView.findViewById(i);
                                                        if (multiStateLayout != null) {
                                                            i = R.id.nickname_tv;
                                                            TextView nicknameTv = (TextView) rootView.findViewById(i);
                                                            if (nicknameTv != null) {
                                                                // The root is cast, not looked up, and i is not
                                                                // updated, so a root that is not a ConstraintLayout
                                                                // ends in ClassCastException rather than in the
                                                                // missing-view message.
                                                                ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                                                i = R.id.personal_info_main_layout;
                                                                ConstraintLayout personalInfoMainLayout = (ConstraintLayout) rootView.findViewById(i);
                                                                if (personalInfoMainLayout != null) {
                                                                    i = R.id.sex_iv;
                                                                    ImageView sexIv = (ImageView) rootView.findViewById(i);
                                                                    if (sexIv != null) {
                                                                        i = R.id.translateSupportLayout;
                                                                        ArticleDetailTranslateLayout translateSupportLayout = (ArticleDetailTranslateLayout) rootView.findViewById(i);
                                                                        if (translateSupportLayout != null) {
                                                                            // Reached only when all seventeen looked-up views
                                                                            // are non-null; rootView2 fills both the private
                                                                            // root and personalInfoLayout.
                                                                            return new CommunityLayoutTiktokPersonalInfoBinding(rootView2, avatarIv, backIv, tvComment, createdTv, divider, followStateIv, tvForward, likeGuideView, tvLikeNum, likeTv, locationTv, moreIv, multiStateLayout, nicknameTv, rootView2, personalInfoMainLayout, sexIv, translateSupportLayout);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null above falls through to here. getResourceName turns the stored ID into its full
        // resource name, so the message points to the missing XML entry instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
