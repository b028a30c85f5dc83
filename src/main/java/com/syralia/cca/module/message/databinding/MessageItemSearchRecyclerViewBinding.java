/*
 * Wraps a LinearLayout section of search results that holds a title TextView, a RecyclerView list,
 * a divider-like View and a second TextView. The inflate overloads build it from
 * R.layout.message_item_search_recycler_view and delegate to bind. bind resolves the four children
 * by id into final fields and returns the binding only when every one is present. If any child is
 * absent, it throws NullPointerException naming the first absent id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSearchRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final TextView moreSiv;

  @NonNull
  public final View spline;

  @NonNull
  public final TextView titleTv;

  private MessageItemSearchRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRv, @NonNull TextView moreSiv, @NonNull View spline,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.moreSiv = moreSiv;
    this.spline = spline;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSearchRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams generated from a parent, so the
    // XML root's layout_ attributes take effect only after the caller adds the row to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSearchRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose; only the attachToParent flag decides whether addView runs, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item_search_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSearchRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order listRv, moreSiv, spline, titleTv, and the block exits at the first
    // null. If moreSiv and titleTv are both absent, only moreSiv is named in the exception.
    missingId: {
      id = R.id.listRv;
      RecyclerView listRv = rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.moreSiv;
      TextView moreSiv = rootView.findViewById(id);
      if (moreSiv == null) {
        break missingId;
      }

      id = R.id.spline;
      View spline = rootView.findViewById(id);
      if (spline == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type fails with
      // ClassCastException, not with the missing-view message.
      return new MessageItemSearchRecyclerViewBinding((LinearLayout) rootView, listRv, moreSiv,
          spline, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
