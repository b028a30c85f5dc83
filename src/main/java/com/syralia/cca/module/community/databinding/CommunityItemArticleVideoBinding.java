/*
 * Holds typed references to the RelativeLayout root of community_item_article_video and fourteen
 * of its child views, covering comment controls, toolbar and text views, a video view, an input
 * view and a scroll view. Both inflate overloads inflate the layout detached, optionally add it to
 * the parent, then hand the root to bind. bind looks every child up by ID in a fixed order and
 * stops at the first one it cannot find, throwing an exception that names that ID. A binding
 * object therefore only exists with all fourteen references set.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.components.InputTextView;

public final class CommunityItemArticleVideoBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the return type to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final View commentListDivider;

  /**
   * Holds the ViewStub itself, not what it inflates; once inflated, a ViewStub replaces itself in
   * its parent, so this reference leaves the hierarchy and the inflated view has to be taken from
   * the stub's inflate result.
   */
  @NonNull
  public final ViewStub commentListViewStub;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final RelativeLayout communityCommentGroup;

  @NonNull
  public final RelativeLayout communityInfoGroup;

  @NonNull
  public final LinearLayout communityToolbar;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final InputTextView inputTextView;

  @NonNull
  public final ItemHorizontalPageVideoView itemVideoView;

  /**
   * Declared as a CheckBox, so it carries a checked state that callers can read and toggle, not
   * only text.
   */
  @NonNull
  public final CheckBox likeTv;

  @NonNull
  public final ConstraintLayout multiStateLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private CommunityItemArticleVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull View commentListDivider,
      @NonNull ViewStub commentListViewStub, @NonNull TextView commentTv,
      @NonNull RelativeLayout communityCommentGroup, @NonNull RelativeLayout communityInfoGroup,
      @NonNull LinearLayout communityToolbar, @NonNull TextView contentTv,
      @NonNull TextView forwardTv, @NonNull InputTextView inputTextView,
      @NonNull ItemHorizontalPageVideoView itemVideoView, @NonNull CheckBox likeTv,
      @NonNull ConstraintLayout multiStateLayout, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.commentListDivider = commentListDivider;
    this.commentListViewStub = commentListViewStub;
    this.commentTv = commentTv;
    this.communityCommentGroup = communityCommentGroup;
    this.communityInfoGroup = communityInfoGroup;
    this.communityToolbar = communityToolbar;
    this.contentTv = contentTv;
    this.forwardTv = forwardTv;
    this.inputTextView = inputTextView;
    this.itemVideoView = itemVideoView;
    this.likeTv = likeTv;
    this.multiStateLayout = multiStateLayout;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemArticleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemArticleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; attachToParent decides whether to add the root
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.community_item_article_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemArticleVideoBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block is a single exit for every lookup failure: each step stores its ID in id
    // before searching, so after a break id names the first missing view in this order. For
    // example, if comment_tv and like_tv are both absent, the error names comment_tv.
    missingId: {
      id = R.id.comment_layout;
      LinearLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_list_divider;
      // Typed as plain View, so any view class under this ID is accepted.
      View commentListDivider = rootView.findViewById(id);
      if (commentListDivider == null) {
        break missingId;
      }

      id = R.id.comment_list_view_stub;
      ViewStub commentListViewStub = rootView.findViewById(id);
      if (commentListViewStub == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.community_comment_group;
      RelativeLayout communityCommentGroup = rootView.findViewById(id);
      if (communityCommentGroup == null) {
        break missingId;
      }

      id = R.id.community_info_group;
      RelativeLayout communityInfoGroup = rootView.findViewById(id);
      if (communityInfoGroup == null) {
        break missingId;
      }

      id = R.id.community_toolbar;
      LinearLayout communityToolbar = rootView.findViewById(id);
      if (communityToolbar == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.forward_tv;
      TextView forwardTv = rootView.findViewById(id);
      if (forwardTv == null) {
        break missingId;
      }

      id = R.id.inputTextView;
      InputTextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.itemVideoView;
      // findViewById's result is cast to the declared type at this assignment, so a view of
      // another class under this ID throws ClassCastException instead of reaching the missing-ID
      // error.
      ItemHorizontalPageVideoView itemVideoView = rootView.findViewById(id);
      if (itemVideoView == null) {
        break missingId;
      }

      id = R.id.like_tv;
      CheckBox likeTv = rootView.findViewById(id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.multi_state_layout;
      ConstraintLayout multiStateLayout = rootView.findViewById(id);
      if (multiStateLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new CommunityItemArticleVideoBinding((RelativeLayout) rootView, commentLayout,
          commentListDivider, commentListViewStub, commentTv, communityCommentGroup,
          communityInfoGroup, communityToolbar, contentTv, forwardTv, inputTextView, itemVideoView,
          likeTv, multiStateLayout, nestedScrollView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
