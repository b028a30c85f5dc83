/*
 * Binds view_base_search_feed_segment, a LinearLayout root with a RecyclerView, a plain View and
 * two TextViews, to typed fields. inflate creates the views from that layout and gives the root to
 * bind. bind finds dataRecyclerView, emptyHolderView, seeMoreTv and titleTv by id in that order.
 * It returns only when all four exist, and otherwise throws naming the first id it could not find.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ViewBaseSearchFeedSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  /**
   * Typed as a plain View, so any widget class under emptyHolderView satisfies the lookup and no
   * cast can fail on it.
   */
  @NonNull
  public final View emptyHolderView;

  @NonNull
  public final TextView seeMoreTv;

  @NonNull
  public final TextView titleTv;

  private ViewBaseSearchFeedSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataRecyclerView, @NonNull View emptyHolderView,
      @NonNull TextView seeMoreTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.emptyHolderView = emptyHolderView;
    this.seeMoreTv = seeMoreTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseSearchFeedSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseSearchFeedSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_base_search_feed_segment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseSearchFeedSegmentBinding bind(@NonNull View rootView) {
    int id;
    // If titleTv is absent but the others exist, three lookups succeed and the fourth breaks with
    // id equal to R.id.titleTv, so the message names titleTv.
    missingId: {
      id = R.id.dataRecyclerView;
      RecyclerView dataRecyclerView = rootView.findViewById(id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyHolderView;
      View emptyHolderView = rootView.findViewById(id);
      if (emptyHolderView == null) {
        break missingId;
      }

      id = R.id.seeMoreTv;
      TextView seeMoreTv = rootView.findViewById(id);
      if (seeMoreTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewBaseSearchFeedSegmentBinding((LinearLayout) rootView, dataRecyclerView,
          emptyHolderView, seeMoreTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
