/*
 * Binds a layout rooted at a LinearLayout and exposes five child views: a SelectableTextView, a
 * ShadowBackgroundView, two TextViews tied to translation, and a plain separator View. inflate
 * builds the tree and hands it to bind. bind looks the five up by id in a fixed order and throws
 * at the first missing one, so callers never get a partly filled binding.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.SelectableTextView;

public final class MessageItemReceiveTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableTextView textContent;

  @NonNull
  public final ShadowBackgroundView textParent;

  @NonNull
  public final TextView translateBtn;

  /**
   * Typed as a plain View because bind does not cast it, so a view of any class under that id is
   * accepted.
   */
  @NonNull
  public final View translateSplitLine;

  @NonNull
  public final TextView translateText;

  private MessageItemReceiveTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableTextView textContent, @NonNull ShadowBackgroundView textParent,
      @NonNull TextView translateBtn, @NonNull View translateSplitLine,
      @NonNull TextView translateText) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textParent = textParent;
    this.translateBtn = translateBtn;
    this.translateSplitLine = translateSplitLine;
    this.translateText = translateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The root is inflated detached, with parent used only for its layout params; the caller's
    // attach request is handled just below.
    View root = inflater.inflate(R.layout.message_item_receive_textview, parent, false);
    if (attachToRoot) {
      // With attachToRoot true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveTextviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the block breaks, it identifies the view that
    // failed.
    int id;
    missingId: {
      id = R.id.text_content;
      SelectableTextView textContent = (SelectableTextView) rootView.findViewById(id);
      // For example, if text_content and text_parent exist but translateBtn does not, id becomes
      // R.id.translateBtn, the break skips the remaining two lookups, and the message names
      // translateBtn.
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_parent;
      ShadowBackgroundView textParent = (ShadowBackgroundView) rootView.findViewById(id);
      if (textParent == null) {
        break missingId;
      }

      id = R.id.translateBtn;
      TextView translateBtn = (TextView) rootView.findViewById(id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.translateSplitLine;
      // No cast is applied here, unlike the other lookups, so any View class satisfies this id.
      View translateSplitLine = rootView.findViewById(id);
      if (translateSplitLine == null) {
        break missingId;
      }

      id = R.id.translateText;
      TextView translateText = (TextView) rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws ClassCastException.
      return new MessageItemReceiveTextviewBinding((LinearLayout) rootView, textContent, textParent,
          translateBtn, translateSplitLine, translateText);
    }
    // getResourceName turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
