/*
 * Binds layout_more_pop_window, whose CardView root holds five TextViews, to typed fields. inflate
 * inflates the layout and forwards the root to bind. bind resolves add_friend_tv,
 * create_schedule_tv, my_qrcode_tv, post_business_tv and scan_tv in that order, and constructs the
 * binding only once all five are found. If any is absent, bind throws a NullPointerException
 * naming that id instead of returning a partial binding.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class LayoutMorePopWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addFriendTv;

  @NonNull
  public final TextView createScheduleTv;

  @NonNull
  public final TextView myQrcodeTv;

  @NonNull
  public final TextView postBusinessTv;

  @NonNull
  public final TextView scanTv;

  private LayoutMorePopWindowBinding(@NonNull CardView rootView, @NonNull TextView addFriendTv,
      @NonNull TextView createScheduleTv, @NonNull TextView myQrcodeTv,
      @NonNull TextView postBusinessTv, @NonNull TextView scanTv) {
    this.rootView = rootView;
    this.addFriendTv = addFriendTv;
    this.createScheduleTv = createScheduleTv;
    this.myQrcodeTv = myQrcodeTv;
    this.postBusinessTv = postBusinessTv;
    this.scanTv = scanTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params but the root is not attached yet. A true attachToParent
    // with a null parent throws on addView.
    View root = inflater.inflate(R.layout.layout_more_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorePopWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, so when several ids are absent the message names only the
    // first. For example, add_friend_tv is reported ahead of scan_tv.
    missingId: {
      id = R.id.add_friend_tv;
      TextView addFriendTv = rootView.findViewById(id);
      if (addFriendTv == null) {
        break missingId;
      }

      id = R.id.create_schedule_tv;
      TextView createScheduleTv = rootView.findViewById(id);
      if (createScheduleTv == null) {
        break missingId;
      }

      id = R.id.my_qrcode_tv;
      TextView myQrcodeTv = rootView.findViewById(id);
      if (myQrcodeTv == null) {
        break missingId;
      }

      id = R.id.post_business_tv;
      TextView postBusinessTv = rootView.findViewById(id);
      if (postBusinessTv == null) {
        break missingId;
      }

      id = R.id.scan_tv;
      TextView scanTv = rootView.findViewById(id);
      if (scanTv == null) {
        break missingId;
      }

      // Requires the layout's top view to be a CardView; the cast throws otherwise.
      return new LayoutMorePopWindowBinding((CardView) rootView, addFriendTv, createScheduleTv,
          myQrcodeTv, postBusinessTv, scanTv);
    }
    // getResourceName turns the int id into its package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
