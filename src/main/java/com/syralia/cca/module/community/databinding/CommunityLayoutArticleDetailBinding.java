/*
 * Binds community_layout_article_detail, a ConstraintLayout root with seventeen required child
 * views. These are text views, two checkboxes, layouts, an image and four ViewStubs for comment
 * list, image, video and website content. inflate builds the tree and hands it to bind. bind looks
 * up every child once in a fixed order and either builds the binding with all of them or throws
 * naming the first one missing. The four stub fields hold the ViewStub objects, not the content
 * they may later inflate into, so callers that inflate a stub keep the view returned by
 * ViewStub.inflate for further use.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.community.R;

public final class CommunityLayoutArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * After ViewStub.inflate runs, the stub removes itself from the hierarchy. This field then still
   * points to the detached stub, not to the inflated content.
   */
  @NonNull
  public final ViewStub commentListViewStub;

  @NonNull
  public final TextView commentTv;

  /**
   * Typed CheckBox, so its checked state is available through CompoundButton.
   */
  @NonNull
  public final CheckBox contentExpandCb;

  @NonNull
  public final FrameLayout extraFl;

  @NonNull
  public final TextView forwardTv;

  /**
   * Stub reference only; it is not replaced by the inflated image content.
   */
  @NonNull
  public final ViewStub imageViewStub;

  /**
   * Held as a CheckBox, so the layout's like_tv must be a CheckBox or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CheckBox likeTv;

  @NonNull
  public final TextView maskedTipTv;

  @NonNull
  public final TextView momentLocationTv;

  @NonNull
  public final LinearLayout multiStateLayout;

  @NonNull
  public final TextView publishedTv;

  /**
   * A custom layout type from the base module. Its id, translateSupportLayout, is used exactly as
   * named in the lookup below.
   */
  @NonNull
  public final TranslateSupportLayout translateSupportLayout;

  /**
   * Stub reference only; after inflation it no longer sits in the view tree.
   */
  @NonNull
  public final ViewStub videoViewStub;

  @NonNull
  public final ImageView visibleMemberIv;

  @NonNull
  public final TextView visitTv;

  /**
   * Stub reference only, like the other three ViewStub fields.
   */
  @NonNull
  public final ViewStub websiteViewStub;

  /**
   * Parameters follow the field order one to one, and bind passes them in that order.
   */
  private CommunityLayoutArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull ViewStub commentListViewStub,
      @NonNull TextView commentTv, @NonNull CheckBox contentExpandCb, @NonNull FrameLayout extraFl,
      @NonNull TextView forwardTv, @NonNull ViewStub imageViewStub, @NonNull CheckBox likeTv,
      @NonNull TextView maskedTipTv, @NonNull TextView momentLocationTv,
      @NonNull LinearLayout multiStateLayout, @NonNull TextView publishedTv,
      @NonNull TranslateSupportLayout translateSupportLayout, @NonNull ViewStub videoViewStub,
      @NonNull ImageView visibleMemberIv, @NonNull TextView visitTv,
      @NonNull ViewStub websiteViewStub) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.commentListViewStub = commentListViewStub;
    this.commentTv = commentTv;
    this.contentExpandCb = contentExpandCb;
    this.extraFl = extraFl;
    this.forwardTv = forwardTv;
    this.imageViewStub = imageViewStub;
    this.likeTv = likeTv;
    this.maskedTipTv = maskedTipTv;
    this.momentLocationTv = momentLocationTv;
    this.multiStateLayout = multiStateLayout;
    this.publishedTv = publishedTv;
    this.translateSupportLayout = translateSupportLayout;
    this.videoViewStub = videoViewStub;
    this.visibleMemberIv = visibleMemberIv;
    this.visitTv = visitTv;
    this.websiteViewStub = websiteViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params. addView attaches when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.community_layout_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    // The seventeen lookups run in a fixed order and stop at the first null. For example, if only
    // video_view_stub is absent, thirteen lookups succeed, the fourteenth breaks with id holding
    // video_view_stub, and the last three are never searched. If several views are missing, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.comment_layout;
      LinearLayout commentLayout = (LinearLayout) rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_list_view_stub;
      // A stub that has already been inflated is gone from the tree. Binding such a root again
      // therefore fails at this lookup unless another view now carries the same id, so bind is
      // meant to run before any stub is inflated.
      ViewStub commentListViewStub = (ViewStub) rootView.findViewById(id);
      if (commentListViewStub == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = (TextView) rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.content_expand_cb;
      // Casting to CheckBox means a plain TextView under this id fails with ClassCastException.
      CheckBox contentExpandCb = (CheckBox) rootView.findViewById(id);
      if (contentExpandCb == null) {
        break missingId;
      }

      id = R.id.extra_fl;
      FrameLayout extraFl = (FrameLayout) rootView.findViewById(id);
      if (extraFl == null) {
        break missingId;
      }

      id = R.id.forward_tv;
      TextView forwardTv = (TextView) rootView.findViewById(id);
      if (forwardTv == null) {
        break missingId;
      }

      id = R.id.image_view_stub;
      ViewStub imageViewStub = (ViewStub) rootView.findViewById(id);
      if (imageViewStub == null) {
        break missingId;
      }

      id = R.id.like_tv;
      CheckBox likeTv = (CheckBox) rootView.findViewById(id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.masked_tip_tv;
      TextView maskedTipTv = (TextView) rootView.findViewById(id);
      if (maskedTipTv == null) {
        break missingId;
      }

      id = R.id.moment_location_tv;
      TextView momentLocationTv = (TextView) rootView.findViewById(id);
      if (momentLocationTv == null) {
        break missingId;
      }

      id = R.id.multi_state_layout;
      LinearLayout multiStateLayout = (LinearLayout) rootView.findViewById(id);
      if (multiStateLayout == null) {
        break missingId;
      }

      id = R.id.published_tv;
      TextView publishedTv = (TextView) rootView.findViewById(id);
      if (publishedTv == null) {
        break missingId;
      }

      id = R.id.translateSupportLayout;
      // The cast requires the view with this id to be a TranslateSupportLayout. Casting null
      // passes, so the check below still handles a missing view.
      TranslateSupportLayout translateSupportLayout = (TranslateSupportLayout) rootView.findViewById(id);
      if (translateSupportLayout == null) {
        break missingId;
      }

      id = R.id.video_view_stub;
      ViewStub videoViewStub = (ViewStub) rootView.findViewById(id);
      if (videoViewStub == null) {
        break missingId;
      }

      id = R.id.visible_member_iv;
      ImageView visibleMemberIv = (ImageView) rootView.findViewById(id);
      if (visibleMemberIv == null) {
        break missingId;
      }

      id = R.id.visit_tv;
      TextView visitTv = (TextView) rootView.findViewById(id);
      if (visitTv == null) {
        break missingId;
      }

      id = R.id.website_view_stub;
      ViewStub websiteViewStub = (ViewStub) rootView.findViewById(id);
      if (websiteViewStub == null) {
        break missingId;
      }

      // Reached only after all seventeen views are non-null, which backs the NonNull annotations
      // on every field.
      return new CommunityLayoutArticleDetailBinding((ConstraintLayout) rootView, commentLayout,
          commentListViewStub, commentTv, contentExpandCb, extraFl, forwardTv, imageViewStub, likeTv,
          maskedTipTv, momentLocationTv, multiStateLayout, publishedTv, translateSupportLayout,
          videoViewStub, visibleMemberIv, visitTv, websiteViewStub);
    }
    // The readable resource name of the last id tried, which is the missing one, is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
