/*
 * Binds the conversation layout to typed fields: inflate builds the view tree and passes its root
 * to bind, which finds each required child by id and builds the holder only when every one is
 * present.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public final class MessageActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentWrap;

  @NonNull
  public final FrameLayout inputWrap;

  @NonNull
  public final ToolbarView toolbar;

  private MessageActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentWrap, @NonNull FrameLayout inputWrap,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentWrap = contentWrap;
    this.inputWrap = inputWrap;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here lets the inflater use parent just for the root's layout params; attaching is done
    // by hand below. The one-argument inflate passes a null parent.
    View root = inflater.inflate(R.layout.message_activity_conversation, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityConversationBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Ids are checked in a fixed order; if content_wrap and input_wrap exist but toolbar does
      // not, id still holds R.id.toolbar when the block is left.
      id = R.id.content_wrap;
      FrameLayout contentWrap = rootView.findViewById(id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.input_wrap;
      FrameLayout inputWrap = rootView.findViewById(id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new MessageActivityConversationBinding((LinearLayout) rootView, contentWrap,
          inputWrap, toolbar);
    }
    // The name comes back in package:id/entry form, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
