/*
 * Exposes the four child views of the article-detail translate layout as final fields, so callers
 * reach the content text, divider, translate button and translation text without repeated lookups.
 * Both inflate overloads create the layout and hand its root to bind. bind finds each child by ID
 * and builds the instance only when all four are present. getRoot returns the ConstraintLayout
 * root, for the caller to place on screen.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityLayoutArticleDetailTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View divider;

  @NonNull
  public final Button translateBtn;

  @NonNull
  public final TextView translationTv;

  private CommunityLayoutArticleDetailTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull View divider, @NonNull Button translateBtn,
      @NonNull TextView translationTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.divider = divider;
    this.translateBtn = translateBtn;
    this.translationTv = translationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutArticleDetailTranslateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached, so
    // the caller has to add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutArticleDetailTranslateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left false here and done by addView below, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.community_layout_article_detail_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutArticleDetailTranslateBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is reassigned before each lookup, so it always holds the ID just tried. For example, if
    // content_tv is found but divider is not, the break lands on the throw with R.id.divider in
    // id.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.translate_btn;
      Button translateBtn = rootView.findViewById(id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.translation_tv;
      TextView translationTv = rootView.findViewById(id);
      if (translationTv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout's top view to be
      // a ConstraintLayout.
      return new CommunityLayoutArticleDetailTranslateBinding((ConstraintLayout) rootView,
          contentTv, divider, translateBtn, translationTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
