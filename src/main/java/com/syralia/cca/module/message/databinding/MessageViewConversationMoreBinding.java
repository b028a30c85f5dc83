/*
 * View binding for the message_view_conversation_more layout, whose ConstraintLayout root holds
 * two RecyclerViews. inflate inflates the layout without attaching it, adds it to the parent if
 * asked, then passes the root to bind. bind looks up each child by id and builds the binding, or
 * throws naming the first id it cannot find. The private constructor is reached only through bind,
 * so every instance has both RecyclerViews present.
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

public final class MessageViewConversationMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bigIconsRv;

  @NonNull
  public final RecyclerView smallIconsRv;

  private MessageViewConversationMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bigIconsRv, @NonNull RecyclerView smallIconsRv) {
    this.rootView = rootView;
    this.bigIconsRv = bigIconsRv;
    this.smallIconsRv = smallIconsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewConversationMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageViewConversationMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which bind then casts.
    View root = inflater.inflate(R.layout.message_view_conversation_more, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewConversationMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // missing, so the error names that view.
    missingId: {
      id = R.id.bigIconsRv;
      RecyclerView bigIconsRv = rootView.findViewById(id);
      if (bigIconsRv == null) {
        break missingId;
      }

      id = R.id.smallIconsRv;
      RecyclerView smallIconsRv = rootView.findViewById(id);
      if (smallIconsRv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MessageViewConversationMoreBinding((ConstraintLayout) rootView, bigIconsRv,
          smallIconsRv);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
