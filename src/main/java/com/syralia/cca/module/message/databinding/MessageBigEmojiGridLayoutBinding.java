/*
 * Wraps the inflated big-emoji grid layout so callers reach its ConstraintLayout root and its
 * RecyclerView through fields instead of repeated lookups. Both inflate overloads end in bind,
 * which resolves the one required view by id and throws at once if it is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding class for the layout <code>R.layout.message_big_emoji_grid_layout</code>.
 */
public final class MessageBigEmojiGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView emojiListRv;

  /**
   * Private, so every instance comes from bind, which has already checked that the RecyclerView
   * was found.
   */
  private MessageBigEmojiGridLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView emojiListRv) {
    this.rootView = rootView;
    this.emojiListRv = emojiListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBigEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBigEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is done explicitly below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.message_big_emoji_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBigEmojiGridLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.emoji_list_rv;
      RecyclerView emojiListRv = rootView.findViewById(id);
      if (emojiListRv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MessageBigEmojiGridLayoutBinding((ConstraintLayout) rootView, emojiListRv);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
