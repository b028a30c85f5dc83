/*
 * Inflates or wraps the people_item_for_commerce_contact layout and holds its ConstraintLayout
 * root plus five children: two image views and three text views. inflate creates the view and
 * passes it to bind. bind searches for each id in turn and returns an instance once all are found;
 * otherwise it throws with the name of the first missing id.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.people.R;

public final class PeopleItemForCommerceContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  private PeopleItemForCommerceContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ImageView checkIv, @NonNull TextView descTv,
      @NonNull TextView idTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.checkIv = checkIv;
    this.descTv = descTv;
    this.idTv = idTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemForCommerceContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemForCommerceContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflated view receives layout params for that parent. It is added
    // only by the addView call that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.people_item_for_commerce_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemForCommerceContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run avatarIv, checkIv, descTv, idTv, nameTv in that order. If both descTv and nameTv
    // were absent, only descTv would be reported, because the break happens at the first null.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new PeopleItemForCommerceContactBinding((ConstraintLayout) rootView, avatarIv, checkIv,
          descTv, idTv, nameTv);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. It
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
