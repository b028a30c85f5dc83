/*
 * Binds the views of item_hot_article behind a ConstraintLayout root. inflate hands the tree to
 * bind, which looks up four child views by id in order and throws a NullPointerException naming
 * the first missing one. articleCl is not a child lookup: it is the root itself, so it and getRoot
 * return the same object.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemHotArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView set by bind, not a separately found view.
   */
  @NonNull
  public final ConstraintLayout articleCl;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView titleTv;

  private ItemHotArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleCl, @NonNull TextView authorTv, @NonNull ImageView coverIv,
      @NonNull TextView dateTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.articleCl = articleCl;
    this.authorTv = authorTv;
    this.coverIv = coverIv;
    this.dateTv = dateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only shapes the layout params; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_hot_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Assigned before any id is set and without a null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the four lookups run, so no
      // missing id can be reported in that case.
      ConstraintLayout articleCl = (ConstraintLayout) rootView;

      id = R.id.author_tv;
      TextView authorTv = rootView.findViewById(id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, since the same cast already succeeded when
      // articleCl was assigned.
      return new ItemHotArticleBinding((ConstraintLayout) rootView, articleCl, authorTv, coverIv,
          dateTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
