/*
 * Binds the map search item layout, a CardView and a LinearLayout search view inside a
 * ConstraintLayout root. inflate builds the tree from R.layout.message_item_map_search and
 * delegates to bind. bind requires both children and returns them in a holder whose fields never
 * change, or throws with the name of the first missing id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemMapSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mapSearchView;

  @NonNull
  public final CardView searchCard;

  private MessageItemMapSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mapSearchView, @NonNull CardView searchCard) {
    this.rootView = rootView;
    this.mapSearchView = mapSearchView;
    this.searchCard = searchCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params here. The view is added to parent below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMapSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.map_search_view;
      // Looked up first, so it is the one reported when both children are missing.
      LinearLayout mapSearchView = rootView.findViewById(id);
      if (mapSearchView == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = rootView.findViewById(id);
      if (searchCard == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of another type shows up as
      // ClassCastException, not as the missing-view error.
      return new MessageItemMapSearchBinding((ConstraintLayout) rootView, mapSearchView,
          searchCard);
    }
    // getResourceName turns the integer id into its full resource name, of the form
    // package:id/entry, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
