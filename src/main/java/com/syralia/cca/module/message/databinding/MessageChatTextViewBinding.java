/*
 * Binds the chat text view layout: a LinearLayout root holding the selectable message text, a
 * translate button, a split line and the translated text. inflate builds the tree and then calls
 * bind. bind resolves the four IDs in order and builds the object only if all are present.
 * Otherwise it throws a NullPointerException that names the first ID it could not find.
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

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.SelectableTextView;

/**
 * A view binding implementation for {@code R.layout.message_chat_text_view}
 */
public final class MessageChatTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableTextView textTv;

  @NonNull
  public final TextView translateBtn;

  @NonNull
  public final View translateSplitLine;

  @NonNull
  public final TextView translateText;

  private MessageChatTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableTextView textTv, @NonNull TextView translateBtn,
      @NonNull View translateSplitLine, @NonNull TextView translateText) {
    this.rootView = rootView;
    this.textTv = textTv;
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
  public static MessageChatTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the root during inflation. Attaching is done separately
    // with addView, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.message_chat_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID about to be looked up, so on a break it identifies
    // exactly which view was missing.
    missingId: {
      id = R.id.textTv;
      // findViewById is generic, so the assignment casts the result. A view with this ID that is
      // not a SelectableTextView throws ClassCastException here rather than being reported as
      // missing.
      SelectableTextView textTv = rootView.findViewById(id);
      if (textTv == null) {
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

      // Only reached after all four lookups return non-null; the root is assumed to be a
      // LinearLayout.
      return new MessageChatTextViewBinding((LinearLayout) rootView, textTv, translateBtn,
          translateSplitLine, translateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
