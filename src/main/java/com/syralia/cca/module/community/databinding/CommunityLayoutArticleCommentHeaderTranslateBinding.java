/*
 * Binds community_layout_article_comment_header_translate: a ConstraintLayout root with a content
 * text, a divider, a translate button and a translation text. inflate builds the tree and passes
 * it to bind, which resolves the four children in order and stores them in final fields, or throws
 * on the first one absent.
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

public final class CommunityLayoutArticleCommentHeaderTranslateBinding implements ViewBinding {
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
   * Private, so a binding exists only after bind has resolved all four children.
   */
  private CommunityLayoutArticleCommentHeaderTranslateBinding(@NonNull ConstraintLayout rootView,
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
  public static CommunityLayoutArticleCommentHeaderTranslateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutArticleCommentHeaderTranslateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching while still using parent for layout params.
    // attachToParent then decides whether addView runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.community_layout_article_comment_header_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutArticleCommentHeaderTranslateBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view is reported. For example, if both divider and translation_tv are
    // absent, the loop breaks at divider with id set to divider, so translation_tv is never
    // checked.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.divider;
      // Left as View with no cast, so any widget type with this id is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.translate_btn;
      // Must be a Button or a subclass; another type throws ClassCastException rather than the
      // missing-view exception.
      Button translateBtn = (Button) rootView.findViewById(id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.translation_tv;
      TextView translationTv = (TextView) rootView.findViewById(id);
      if (translationTv == null) {
        break missingId;
      }

      return new CommunityLayoutArticleCommentHeaderTranslateBinding((ConstraintLayout) rootView,
          contentTv, divider, translateBtn, translationTv);
    }
    // The numeric id is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
