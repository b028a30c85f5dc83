/*
 * Binds the message_conversation_new_member_card layout: a FrameLayout root that holds one image
 * view, five text views and three plain views. inflate builds the view tree and passes it to bind.
 * bind resolves the nine children by id and throws a NullPointerException naming the first one it
 * cannot find; otherwise it hands them to the private constructor. Callers get either a fully
 * filled binding or an exception, never a partial one.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageConversationNewMemberCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView vocationTv;

  @NonNull
  public final TextView welcomeTv;

  @NonNull
  public final View dotView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * Parameters come grouped by type, not in bind's lookup order. Six of them share TextView and
   * three share View, so swapping two of the same type still compiles but silently binds the wrong
   * view to a field.
   */
  private MessageConversationNewMemberCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarIv, @NonNull TextView descTv, @NonNull TextView nameTv,
      @NonNull TextView typeTv, @NonNull TextView vocationTv, @NonNull TextView welcomeTv,
      @NonNull View dotView, @NonNull View line, @NonNull View line2) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.typeTv = typeTv;
    this.vocationTv = vocationTv;
    this.welcomeTv = welcomeTv;
    this.dotView = dotView;
    this.line = line;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationNewMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationNewMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; actual attachment waits for the
    // explicit addView. So attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.message_conversation_new_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationNewMemberCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, not field or constructor order, and that order decides
    // which id gets reported when several are missing.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.dotView;
      View dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      id = R.id.welcomeTv;
      TextView welcomeTv = rootView.findViewById(id);
      if (welcomeTv == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; a different root class throws ClassCastException
      // rather than the missing-view error.
      return new MessageConversationNewMemberCardBinding((FrameLayout) rootView, avatarIv, descTv,
          nameTv, typeTv, vocationTv, welcomeTv, dotView, line, line2);
    }
    // Suppose dotView and line were both absent. avatarIv and descTv pass, dotView fails first,
    // and the break leaves id at R.id.dotView, so only dotView is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
