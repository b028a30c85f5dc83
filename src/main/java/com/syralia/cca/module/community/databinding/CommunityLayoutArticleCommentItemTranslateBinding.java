/*
 * Binds community_layout_article_comment_item_translate, whose root and four children have the
 * same ids and types as the header translate binding. It inflates a different layout resource, so
 * the two classes are separate types. bind resolves content text, divider, translate button and
 * translation text in that order, then builds the binding or throws naming the first child not
 * found.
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

public final class CommunityLayoutArticleCommentItemTranslateBinding implements ViewBinding {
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

  /**
   * Private constructor; bind is the only place that creates instances.
   */
  private CommunityLayoutArticleCommentItemTranslateBinding(@NonNull ConstraintLayout rootView,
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
  public static CommunityLayoutArticleCommentItemTranslateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutArticleCommentItemTranslateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is left to addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_layout_article_comment_item_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutArticleCommentItemTranslateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for any failed lookup. If content_tv is found but
    // translate_btn is not, id holds translate_btn at the break, and that name ends up in the
    // message.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.divider;
      // The result is stored as plain View, so no cast or type constraint applies to the divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.translate_btn;
      // A view with this id of a non-Button type throws ClassCastException here.
      Button translateBtn = (Button) rootView.findViewById(id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.translation_tv;
      TextView translationTv = (TextView) rootView.findViewById(id);
      if (translationTv == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new CommunityLayoutArticleCommentItemTranslateBinding((ConstraintLayout) rootView,
          contentTv, divider, translateBtn, translationTv);
    }
    // getResourceName gives the readable name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
