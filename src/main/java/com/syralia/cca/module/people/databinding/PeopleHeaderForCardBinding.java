/*
 * Binds the people_header_for_card layout: a ConstraintLayout root with thirteen child views,
 * namely nine TextViews, three ImageViews and one ShadowBackgroundView. Both inflate overloads
 * inflate the root detached, optionally add it to a parent, and pass it to bind. bind looks up the
 * thirteen ids in the order the fields are declared and stops at the first absent one, throwing
 * with its resource name. A binding is therefore created only when every field has a view.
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

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.people.R;

public final class PeopleHeaderForCardBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind's cast throws ClassCastException if the layout's root is
   * some other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView commerceJobTv;

  @NonNull
  public final TextView commerceNameTv;

  @NonNull
  public final TextView compJobTv;

  @NonNull
  public final TextView compNameTv;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ShadowBackgroundView infoWrap;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final TextView vocationNameTv;

  @NonNull
  public final TextView vocationTypeTv;

  /**
   * The thirteen view arguments must follow the declared order; nine share the type TextView, so
   * swapping two of them would still compile but bind the wrong views.
   */
  private PeopleHeaderForCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView areaTv,
      @NonNull ImageView avatarIv, @NonNull TextView commerceJobTv,
      @NonNull TextView commerceNameTv, @NonNull TextView compJobTv, @NonNull TextView compNameTv,
      @NonNull ImageView genderIv, @NonNull TextView idTv, @NonNull ShadowBackgroundView infoWrap,
      @NonNull TextView nameTv, @NonNull ImageView qrCodeIv, @NonNull TextView vocationNameTv,
      @NonNull TextView vocationTypeTv) {
    this.rootView = rootView;
    this.areaTv = areaTv;
    this.avatarIv = avatarIv;
    this.commerceJobTv = commerceJobTv;
    this.commerceNameTv = commerceNameTv;
    this.compJobTv = compJobTv;
    this.compNameTv = compNameTv;
    this.genderIv = genderIv;
    this.idTv = idTv;
    this.infoWrap = infoWrap;
    this.nameTv = nameTv;
    this.qrCodeIv = qrCodeIv;
    this.vocationNameTv = vocationNameTv;
    this.vocationTypeTv = vocationTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the concrete ConstraintLayout, so callers can work with it without a cast.
    return rootView;
  }

  @NonNull
  public static PeopleHeaderForCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleHeaderForCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's own ConstraintLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.people_header_for_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleHeaderForCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step writes id before its lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.areaTv;
      // findViewById searches rootView and all descendants, so each id is found at any nesting
      // depth inside the ConstraintLayout.
      TextView areaTv = rootView.findViewById(id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.commerceJobTv;
      TextView commerceJobTv = rootView.findViewById(id);
      if (commerceJobTv == null) {
        break missingId;
      }

      id = R.id.commerceNameTv;
      TextView commerceNameTv = rootView.findViewById(id);
      if (commerceNameTv == null) {
        break missingId;
      }

      id = R.id.compJobTv;
      TextView compJobTv = rootView.findViewById(id);
      if (compJobTv == null) {
        break missingId;
      }

      id = R.id.compNameTv;
      TextView compNameTv = rootView.findViewById(id);
      if (compNameTv == null) {
        break missingId;
      }

      id = R.id.genderIv;
      ImageView genderIv = rootView.findViewById(id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.infoWrap;
      // Cast to ShadowBackgroundView on assignment; a view of another class with this id throws
      // ClassCastException here instead of counting as missing.
      ShadowBackgroundView infoWrap = rootView.findViewById(id);
      if (infoWrap == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.qrCodeIv;
      ImageView qrCodeIv = rootView.findViewById(id);
      if (qrCodeIv == null) {
        break missingId;
      }

      id = R.id.vocationNameTv;
      TextView vocationNameTv = rootView.findViewById(id);
      if (vocationNameTv == null) {
        break missingId;
      }

      id = R.id.vocationTypeTv;
      TextView vocationTypeTv = rootView.findViewById(id);
      if (vocationTypeTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires rootView to be the
      // ConstraintLayout root itself.
      return new PeopleHeaderForCardBinding((ConstraintLayout) rootView, areaTv, avatarIv,
          commerceJobTv, commerceNameTv, compJobTv, compNameTv, genderIv, idTv, infoWrap, nameTv,
          qrCodeIv, vocationNameTv, vocationTypeTv);
    }
    // For example, if genderIv is absent but the six views before it exist, id holds R.id.genderIv
    // and the message names genderIv; idTv and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
