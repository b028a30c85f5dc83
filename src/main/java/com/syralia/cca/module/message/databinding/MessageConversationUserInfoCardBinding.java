/*
 * Binds the message_conversation_user_info_card layout, whose root is a ShadowBackgroundView
 * holding an image view, seven text views and four plain views. The inflate overloads create the
 * tree and pass it to bind. bind looks up the twelve children one by one in alphabetical id order.
 * It throws a NullPointerException at the first one missing, so nothing after that point is looked
 * up. Once all are found, it builds the binding with the root cast to ShadowBackgroundView; every
 * field is final and non-null for the life of the object.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageConversationUserInfoCardBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView businessCountTv;

  @NonNull
  public final TextView commerceCountTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView enterpriseCountTv;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView trendsCountTv;

  @NonNull
  public final TextView vocationTv;

  /**
   * Parameters follow the same alphabetical order bind uses. Seven TextViews and four Views share
   * types, so a swapped pair compiles and silently binds the wrong view.
   */
  private MessageConversationUserInfoCardBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull ImageView avatarIv, @NonNull TextView businessCountTv,
      @NonNull TextView commerceCountTv, @NonNull TextView descTv,
      @NonNull TextView enterpriseCountTv, @NonNull View line, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull TextView nameTv,
      @NonNull TextView trendsCountTv, @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.businessCountTv = businessCountTv;
    this.commerceCountTv = commerceCountTv;
    this.descTv = descTv;
    this.enterpriseCountTv = enterpriseCountTv;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.nameTv = nameTv;
    this.trendsCountTv = trendsCountTv;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationUserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params. The
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_conversation_user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationUserInfoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order here decides which id the exception names when several are missing; adding a view
    // means adding a step in this chain and a constructor argument.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.businessCountTv;
      TextView businessCountTv = rootView.findViewById(id);
      if (businessCountTv == null) {
        break missingId;
      }

      id = R.id.commerceCountTv;
      TextView commerceCountTv = rootView.findViewById(id);
      if (commerceCountTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.enterpriseCountTv;
      TextView enterpriseCountTv = rootView.findViewById(id);
      if (enterpriseCountTv == null) {
        break missingId;
      }

      // line through line3 are typed as plain View, so any widget class passes; only an absent id
      // stops them.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // Typed lookups like this one cast on assignment, so a view of the wrong class throws
      // ClassCastException, not the missing-view error.
      id = R.id.trendsCountTv;
      TextView trendsCountTv = rootView.findViewById(id);
      if (trendsCountTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // The root must be a ShadowBackgroundView; a different root class fails this cast after all
      // twelve lookups succeed.
      return new MessageConversationUserInfoCardBinding((ShadowBackgroundView) rootView, avatarIv,
          businessCountTv, commerceCountTv, descTv, enterpriseCountTv, line, line1, line2, line3,
          nameTv, trendsCountTv, vocationTv);
    }
    // Say line2 and vocationTv were both absent. The first seven lookups pass, line2 fails, id
    // stays R.id.line2, and the message gives only line2's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
