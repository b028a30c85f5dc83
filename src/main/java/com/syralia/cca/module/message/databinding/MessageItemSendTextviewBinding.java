/*
 * Binds a layout with a LinearLayout root and seven required children: a SelectableTextView, an
 * ImageView, a ShadowBackgroundView, a ProgressBar, two TextViews and a plain View. inflate
 * creates the layout and hands its root to bind. bind looks up each child by ID in a fixed order,
 * and either builds an instance holding all of them or throws naming the first child not found.
 * The fields are final, so a binding stays tied to the views found at bind time.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.SelectableTextView;

/**
 * A view binding class for the view <LinearLayout> in message_item_send_textview.xml.
 */
public final class MessageItemSendTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableTextView textContent;

  @NonNull
  public final ImageView textFailIv;

  @NonNull
  public final ShadowBackgroundView textParent;

  @NonNull
  public final ProgressBar textSendingIv;

  @NonNull
  public final TextView translateBtn;

  @NonNull
  public final View translateSplitLine;

  @NonNull
  public final TextView translateText;

  private MessageItemSendTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableTextView textContent, @NonNull ImageView textFailIv,
      @NonNull ShadowBackgroundView textParent, @NonNull ProgressBar textSendingIv,
      @NonNull TextView translateBtn, @NonNull View translateSplitLine,
      @NonNull TextView translateText) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textFailIv = textFailIv;
    this.textParent = textParent;
    this.textSendingIv = textSendingIv;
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
  public static MessageItemSendTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false defers attaching to the
    // addView below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.message_item_send_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendTextviewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if text_content is
      // found but text_fail_iv is not, id still holds R.id.text_fail_iv when the block is left,
      // and the later IDs are never checked.
      id = R.id.text_content;
      SelectableTextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_fail_iv;
      ImageView textFailIv = rootView.findViewById(id);
      if (textFailIv == null) {
        break missingId;
      }

      id = R.id.text_parent;
      ShadowBackgroundView textParent = rootView.findViewById(id);
      if (textParent == null) {
        break missingId;
      }

      id = R.id.text_sending_iv;
      ProgressBar textSendingIv = rootView.findViewById(id);
      if (textSendingIv == null) {
        break missingId;
      }

      id = R.id.translateBtn;
      TextView translateBtn = rootView.findViewById(id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.translateSplitLine;
      View translateSplitLine = rootView.findViewById(id);
      if (translateSplitLine == null) {
        break missingId;
      }

      id = R.id.translateText;
      TextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MessageItemSendTextviewBinding((LinearLayout) rootView, textContent, textFailIv,
          textParent, textSendingIv, translateBtn, translateSplitLine, translateText);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
