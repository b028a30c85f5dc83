/*
 * Inflates or wraps the people_header_for_people layout and holds typed references to its
 * LinearLayout root and ten named children. Both inflate overloads build the view and hand it to
 * bind, and bind can also be called on an existing view. The constructor is private, so bind is
 * the only place instances are made. bind looks up each id in a fixed order, stops at the first
 * one absent from the tree and throws with that id's resource name. The peopleListLL child is kept
 * as a nested PeopleViewForRecentlyBinding, not as a plain view.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.people.R;

public final class PeopleHeaderForPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView handleBt;

  @NonNull
  public final TextView lookAllTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ShadowBackgroundView pendingWrap;

  /**
   * Holds a binding for a child layout, not the child view itself, so the views inside it are
   * reached through that object's fields.
   */
  @NonNull
  public final PeopleViewForRecentlyBinding peopleListLL;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final TextView recentlyTv;

  @NonNull
  public final View splitLine;

  private PeopleHeaderForPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv, @NonNull TextView countTv, @NonNull TextView handleBt,
      @NonNull TextView lookAllTv, @NonNull TextView nameTv,
      @NonNull ShadowBackgroundView pendingWrap, @NonNull PeopleViewForRecentlyBinding peopleListLL,
      @NonNull TextView reasonTv, @NonNull TextView recentlyTv, @NonNull View splitLine) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.countTv = countTv;
    this.handleBt = handleBt;
    this.lookAllTv = lookAllTv;
    this.nameTv = nameTv;
    this.pendingWrap = pendingWrap;
    this.peopleListLL = peopleListLL;
    this.reasonTv = reasonTv;
    this.recentlyTv = recentlyTv;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleHeaderForPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleHeaderForPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. Adding is done below only when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.people_header_for_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleHeaderForPeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.handleBt;
      TextView handleBt = rootView.findViewById(id);
      if (handleBt == null) {
        break missingId;
      }

      id = R.id.lookAllTv;
      TextView lookAllTv = rootView.findViewById(id);
      if (lookAllTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pendingWrap;
      ShadowBackgroundView pendingWrap = rootView.findViewById(id);
      if (pendingWrap == null) {
        break missingId;
      }

      id = R.id.peopleListLL;
      // Looked up as a plain View because it is handed straight to the nested binding's bind,
      // which does its own lookups inside this subtree.
      View peopleListLL = rootView.findViewById(id);
      if (peopleListLL == null) {
        break missingId;
      }
      PeopleViewForRecentlyBinding binding_peopleListLL = PeopleViewForRecentlyBinding.bind(peopleListLL);

      id = R.id.reasonTv;
      TextView reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.recentlyTv;
      TextView recentlyTv = rootView.findViewById(id);
      if (recentlyTv == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, even after every lookup has succeeded.
      return new PeopleHeaderForPeopleBinding((LinearLayout) rootView, avatarIv, countTv, handleBt,
          lookAllTv, nameTv, pendingWrap, binding_peopleListLL, reasonTv, recentlyTv, splitLine);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // reasonTv is absent, id is R.id.reasonTv and the message ends with its name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
