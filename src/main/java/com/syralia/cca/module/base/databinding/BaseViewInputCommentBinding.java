/*
 * Binds a comment input bar with a ConstraintLayout root: a text field, an emoji switch button, a
 * line view, a QuickReplyListView and a send TextView. bind looks them up in that order, so when
 * several are absent the exception names the earliest of them. The holder is built only when all
 * five are found. Both inflate overloads go through bind.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.QuickReplyListView;

public final class BaseViewInputCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageButton inputEmojiSwitch;

  /**
   * Plain View: bind checks only that it exists, not its class.
   */
  @NonNull
  public final View line;

  /**
   * The layout must declare a QuickReplyListView, or a subclass, under this ID; another class
   * fails with a ClassCastException on assignment.
   */
  @NonNull
  public final QuickReplyListView quickReplyView;

  @NonNull
  public final TextView tvSend;

  private BaseViewInputCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtContent, @NonNull ImageButton inputEmojiSwitch, @NonNull View line,
      @NonNull QuickReplyListView quickReplyView, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.inputEmojiSwitch = inputEmojiSwitch;
    this.line = line;
    this.quickReplyView = quickReplyView;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewInputCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewInputCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the addView call below attaches if asked.
    View root = inflater.inflate(R.layout.base_view_input_comment, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewInputCommentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.edtContent;
      EditText edtContent = rootView.findViewById(id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.inputEmojiSwitch;
      ImageButton inputEmojiSwitch = rootView.findViewById(id);
      if (inputEmojiSwitch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The ID resource is quick_reply_view while the field is quickReplyView; when renaming
      // either, keep the layout ID and this lookup in step.
      id = R.id.quick_reply_view;
      QuickReplyListView quickReplyView = rootView.findViewById(id);
      if (quickReplyView == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BaseViewInputCommentBinding((ConstraintLayout) rootView, edtContent,
          inputEmojiSwitch, line, quickReplyView, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
