/*
 * Binds the base_message_item_timestamp layout: a CardView root around one text view,
 * timestampView_time_tv. The inflate overloads create the view and pass it to bind, which looks up
 * that single ID and throws if it is absent, so the field is never null on a built instance.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseMessageItemTimestampBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView timestampViewTimeTv;

  private BaseMessageItemTimestampBinding(@NonNull CardView rootView,
      @NonNull TextView timestampViewTimeTv) {
    this.rootView = rootView;
    this.timestampViewTimeTv = timestampViewTimeTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageItemTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMessageItemTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater. That keeps the returned root the
    // card itself and not the parent, which bind needs to cast.
    View root = inflater.inflate(R.layout.base_message_item_timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageItemTimestampBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one ID is checked, so id can hold no other value when the throw runs.
      id = R.id.timestampView_time_tv;
      TextView timestampViewTimeTv = (TextView) rootView.findViewById(id);
      if (timestampViewTimeTv == null) {
        break missingId;
      }

      return new BaseMessageItemTimestampBinding((CardView) rootView, timestampViewTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
