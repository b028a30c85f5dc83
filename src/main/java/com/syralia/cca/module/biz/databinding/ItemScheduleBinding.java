/*
 * Binds the item_schedule layout: a ConstraintLayout root with eight children, including a
 * location icon and text views for content, duration, interval, location and state. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds each child by ID in order and
 * throws on the first one missing, so an instance exists only when the whole tree is present.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView intervalTv;

  @NonNull
  public final ImageView locIv;

  @NonNull
  public final TextView locTv;

  @NonNull
  public final TextView stateTv;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate.
   */
  private ItemScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull TextView contentTv, @NonNull View divider, @NonNull TextView durationTv,
      @NonNull TextView intervalTv, @NonNull ImageView locIv, @NonNull TextView locTv,
      @NonNull TextView stateTv) {
    this.rootView = rootView;
    this.bar = bar;
    this.contentTv = contentTv;
    this.divider = divider;
    this.durationTv = durationTv;
    this.intervalTv = intervalTv;
    this.locIv = locIv;
    this.locTv = locTv;
    this.stateTv = stateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. Attaching is done manually and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.bar;
      // bar and divider are typed as plain View, so any widget with those IDs is accepted.
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      // Layout IDs here are snake_case, for example content_tv, while the fields are camelCase,
      // for example contentTv. Renaming an ID in the layout requires updating the matching R.id
      // reference in this method.
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.interval_tv;
      TextView intervalTv = rootView.findViewById(id);
      if (intervalTv == null) {
        break missingId;
      }

      id = R.id.loc_iv;
      ImageView locIv = rootView.findViewById(id);
      if (locIv == null) {
        break missingId;
      }

      id = R.id.loc_tv;
      TextView locTv = rootView.findViewById(id);
      if (locTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new ItemScheduleBinding((ConstraintLayout) rootView, bar, contentTv, divider,
          durationTv, intervalTv, locIv, locTv, stateTv);
    }
    // Reports the missing view by resource name instead of its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
