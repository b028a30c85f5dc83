/*
 * Binds the moment_text_input view tree, a LinearLayout holding an edit field, emoji-switch and
 * send buttons, a nested LinearLayout, a quick-reply list and a top divider. The inflate overloads
 * inflate the layout, optionally add it to a parent, and pass the root to bind. bind looks up the
 * six children by ID in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The binding keeps the found views in public final fields and returns the
 * LinearLayout root from getRoot.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.QuickReplyListView;
import com.syralia.cca.module.moment.R;

public final class MomentTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText momentTextInputEdit;

  @NonNull
  public final ImageButton momentTextInputEmojiSwitch;

  @NonNull
  public final LinearLayout momentTextInputLayout;

  @NonNull
  public final ImageButton momentTextInputSend;

  @NonNull
  public final QuickReplyListView quickReplyView;

  @NonNull
  public final View vTopDivider;

  private MomentTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText momentTextInputEdit, @NonNull ImageButton momentTextInputEmojiSwitch,
      @NonNull LinearLayout momentTextInputLayout, @NonNull ImageButton momentTextInputSend,
      @NonNull QuickReplyListView quickReplyView, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.momentTextInputEdit = momentTextInputEdit;
    this.momentTextInputEmojiSwitch = momentTextInputEmojiSwitch;
    this.momentTextInputLayout = momentTextInputLayout;
    this.momentTextInputSend = momentTextInputSend;
    this.quickReplyView = quickReplyView;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent is handled by addView below, so the inflated
    // view, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.moment_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentTextInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared throw; id keeps
    // the failing lookup's ID, so when, say, quick_reply_view is absent, the first four lookups
    // have already succeeded and the exception names quick_reply_view.
    missingId: {
      id = R.id.moment_text_input_edit;
      EditText momentTextInputEdit = rootView.findViewById(id);
      if (momentTextInputEdit == null) {
        break missingId;
      }

      id = R.id.moment_text_input_emoji_switch;
      ImageButton momentTextInputEmojiSwitch = rootView.findViewById(id);
      if (momentTextInputEmojiSwitch == null) {
        break missingId;
      }

      // Found by ID, unlike layouts in some sibling bindings that take the root directly, so its
      // absence is reported like any other child.
      id = R.id.moment_text_input_layout;
      LinearLayout momentTextInputLayout = rootView.findViewById(id);
      if (momentTextInputLayout == null) {
        break missingId;
      }

      id = R.id.moment_text_input_send;
      ImageButton momentTextInputSend = rootView.findViewById(id);
      if (momentTextInputSend == null) {
        break missingId;
      }

      id = R.id.quick_reply_view;
      QuickReplyListView quickReplyView = rootView.findViewById(id);
      if (quickReplyView == null) {
        break missingId;
      }

      id = R.id.v_top_divider;
      View vTopDivider = rootView.findViewById(id);
      if (vTopDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here
      // instead of returning a binding.
      return new MomentTextInputBinding((LinearLayout) rootView, momentTextInputEdit,
          momentTextInputEmojiSwitch, momentTextInputLayout, momentTextInputSend, quickReplyView,
          vTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
