/*
 * Binds the emoji grid layout: a ConstraintLayout root with a delete ImageView and a RecyclerView
 * for the emoji list. The inflate overloads build the view tree and pass it to bind. bind resolves
 * both children by id and throws a NullPointerException naming the first missing one, so callers
 * never see a null field.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseEmojiGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiDeleteIv;

  @NonNull
  public final RecyclerView emojiPagerListRv;

  private BaseEmojiGridLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiDeleteIv, @NonNull RecyclerView emojiPagerListRv) {
    this.rootView = rootView;
    this.emojiDeleteIv = emojiDeleteIv;
    this.emojiPagerListRv = emojiPagerListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.base_emoji_grid_layout, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmojiGridLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // emojiDeleteIv is checked before emojiPagerListRv, so if both are absent the message names
    // emojiDeleteIv.
    missingId: {
      id = R.id.emojiDeleteIv;
      ImageView emojiDeleteIv = rootView.findViewById(id);
      if (emojiDeleteIv == null) {
        break missingId;
      }

      id = R.id.emojiPagerListRv;
      RecyclerView emojiPagerListRv = rootView.findViewById(id);
      if (emojiPagerListRv == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout makes this cast throw a
      // ClassCastException.
      return new BaseEmojiGridLayoutBinding((ConstraintLayout) rootView, emojiDeleteIv,
          emojiPagerListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
