/*
 * Inflates or binds the activity_custom_reject_msg layout and exposes its root LinearLayout plus
 * five child views as final fields, so callers get typed references without calling findViewById
 * themselves. Both inflate overloads end in bind, which looks up each child by id in a fixed order
 * and then either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so instances come only from these static factories.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class ActivityCustomRejectMsgBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mineChangeSignatureClean;

  @NonNull
  public final EditText mineChangeSignatureEdit;

  @NonNull
  public final RelativeLayout mineChangeSignatureEditCard;

  @NonNull
  public final TextView mineChangeSignatureEditLength;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Stores the references unchanged; bind has already checked every one of them for null before
   * calling this.
   */
  private ActivityCustomRejectMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mineChangeSignatureClean, @NonNull EditText mineChangeSignatureEdit,
      @NonNull RelativeLayout mineChangeSignatureEditCard,
      @NonNull TextView mineChangeSignatureEditLength, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mineChangeSignatureClean = mineChangeSignatureClean;
    this.mineChangeSignatureEdit = mineChangeSignatureEdit;
    this.mineChangeSignatureEditCard = mineChangeSignatureEditCard;
    this.mineChangeSignatureEditLength = mineChangeSignatureEditLength;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomRejectMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomRejectMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, while false stops
    // the inflater from attaching so that the flag below decides.
    View root = inflater.inflate(R.layout.activity_custom_reject_msg, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomRejectMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so only a run in
    // which all five views are found produces a binding.
    missingId: {
      id = R.id.mine_change_signature_clean;
      ImageView mineChangeSignatureClean = rootView.findViewById(id);
      if (mineChangeSignatureClean == null) {
        break missingId;
      }

      id = R.id.mine_change_signature_edit;
      EditText mineChangeSignatureEdit = rootView.findViewById(id);
      if (mineChangeSignatureEdit == null) {
        break missingId;
      }

      id = R.id.mine_change_signature_edit_card;
      RelativeLayout mineChangeSignatureEditCard = rootView.findViewById(id);
      if (mineChangeSignatureEditCard == null) {
        break missingId;
      }

      id = R.id.mine_change_signature_edit_length;
      TextView mineChangeSignatureEditLength = rootView.findViewById(id);
      if (mineChangeSignatureEditLength == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityCustomRejectMsgBinding((LinearLayout) rootView,
          mineChangeSignatureClean, mineChangeSignatureEdit, mineChangeSignatureEditCard,
          mineChangeSignatureEditLength, toolbar);
    }
    // Reached only after a break, so id still holds the failing lookup: if the clean image exists
    // but the edit field does not, id is mine_change_signature_edit and the card, length and
    // toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
