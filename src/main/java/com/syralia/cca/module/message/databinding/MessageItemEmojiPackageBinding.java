/*
 * Wraps one inflated message_item_emoji_package layout, exposing its eleven child views as fields
 * on a ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind
 * resolves every child in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. The private constructor means instances come only from bind, so a caller never sees
 * a partly filled binding.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemEmojiPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countMaskTv;

  /**
   * item1 through item6 are separate fields rather than an array, so code that walks them in order
   * must list all six itself.
   */
  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  @NonNull
  public final ImageView item3;

  @NonNull
  public final ImageView item4;

  @NonNull
  public final ImageView item5;

  @NonNull
  public final ImageView item6;

  @NonNull
  public final ImageView optionsIv;

  @NonNull
  public final TextView packNameTv;

  /**
   * A ConstraintLayout child; findViewById's result is cast to that type when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout previewListLl;

  /**
   * Typed as plain View, so any widget class under this ID satisfies the lookup.
   */
  @NonNull
  public final View splitLine;

  private MessageItemEmojiPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countMaskTv, @NonNull ImageView item1, @NonNull ImageView item2,
      @NonNull ImageView item3, @NonNull ImageView item4, @NonNull ImageView item5,
      @NonNull ImageView item6, @NonNull ImageView optionsIv, @NonNull TextView packNameTv,
      @NonNull ConstraintLayout previewListLl, @NonNull View splitLine) {
    this.rootView = rootView;
    this.countMaskTv = countMaskTv;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.optionsIv = optionsIv;
    this.packNameTv = packNameTv;
    this.previewListLl = previewListLl;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemEmojiPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemEmojiPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes layout params. Attaching
    // happens via addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_emoji_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemEmojiPackageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the ID that failed. For example, if
    // item4 is missing, countMaskTv and item1 to item3 were found, id equals R.id.item4, and the
    // message names item4.
    missingId: {
      id = R.id.countMaskTv;
      TextView countMaskTv = rootView.findViewById(id);
      if (countMaskTv == null) {
        break missingId;
      }

      id = R.id.item1;
      ImageView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ImageView item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ImageView item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      ImageView item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      ImageView item6 = rootView.findViewById(id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.optionsIv;
      ImageView optionsIv = rootView.findViewById(id);
      if (optionsIv == null) {
        break missingId;
      }

      id = R.id.packNameTv;
      TextView packNameTv = rootView.findViewById(id);
      if (packNameTv == null) {
        break missingId;
      }

      id = R.id.previewListLl;
      ConstraintLayout previewListLl = rootView.findViewById(id);
      if (previewListLl == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this throws ClassCastException after
      // every lookup succeeded.
      return new MessageItemEmojiPackageBinding((ConstraintLayout) rootView, countMaskTv, item1,
          item2, item3, item4, item5, item6, optionsIv, packNameTv, previewListLl, splitLine);
    }
    // Converts the numeric ID into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
