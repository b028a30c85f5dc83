/*
 * Binds the header shown above the comment list: a LinearLayout root with a comment count TextView
 * and a translate layout. inflate loads the header layout and defers to bind. bind finds the two
 * children by ID in that order and throws, naming the first one missing.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentHeaderTranslateLayout;

public final class CommunityBottomSheetListHeadviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCountTv;

  /**
   * bind casts the view at translateSupportLayout to this header class. The item binding uses the
   * same ID with a different class, so each layout must place its own matching view type under
   * that ID.
   */
  @NonNull
  public final ArticleCommentHeaderTranslateLayout translateSupportLayout;

  private CommunityBottomSheetListHeadviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCountTv,
      @NonNull ArticleCommentHeaderTranslateLayout translateSupportLayout) {
    this.rootView = rootView;
    this.commentCountTv = commentCountTv;
    this.translateSupportLayout = translateSupportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityBottomSheetListHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params here. It must be non-null when attachToParent is true,
   * since the view is then added to it.
   */
  @NonNull
  public static CommunityBottomSheetListHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_bottom_sheet_list_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityBottomSheetListHeadviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If comment_count_tv is missing, the block exits with id still set to that ID, and
    // translateSupportLayout is never looked up.
    missingId: {
      id = R.id.comment_count_tv;
      TextView commentCountTv = (TextView) rootView.findViewById(id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.translateSupportLayout;
      ArticleCommentHeaderTranslateLayout translateSupportLayout = (ArticleCommentHeaderTranslateLayout) rootView.findViewById(id);
      if (translateSupportLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root class throws
      // ClassCastException here.
      return new CommunityBottomSheetListHeadviewBinding((LinearLayout) rootView, commentCountTv,
          translateSupportLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
