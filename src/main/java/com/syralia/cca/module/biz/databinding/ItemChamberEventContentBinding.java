/*
 * Binds the views of item_chamber_event_content to typed fields behind a LinearLayout root. Each
 * inflate call passes the new tree to bind, which resolves four child views by id in a fixed
 * order. It throws a NullPointerException naming the first one it cannot find. The containerLayout
 * field is never looked up: it is the root itself, so it and getRoot always return the same
 * object.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemChamberEventContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorTv;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child
   * view.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView titleTv;

  private ItemChamberEventContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorTv, @NonNull LinearLayout containerLayout,
      @NonNull ImageView coverIv, @NonNull TextView dateTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.authorTv = authorTv;
    this.containerLayout = containerLayout;
    this.coverIv = coverIv;
    this.dateTv = dateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChamberEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChamberEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. Passing true for attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chamber_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChamberEventContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.author_tv;
      TextView authorTv = rootView.findViewById(id);
      if (authorTv == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root is always present. A root that is
      // not a LinearLayout throws ClassCastException before the remaining lookups run.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemChamberEventContentBinding((LinearLayout) rootView, authorTv, containerLayout,
          coverIv, dateTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
