/*
 * Connects the people_view_for_recently layout to six avatar images and six name labels. The
 * inflate overloads build the view and pass it to bind. bind finds all twelve children by ID,
 * checking avatars 1 to 6 and then names 1 to 6. It stores them with the ConstraintLayout root and
 * also stores that same root as wrap. bind throws on the first missing child, so a returned
 * binding has every field set.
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

public final class PeopleViewForRecentlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatar1 to avatar6 pair with name1 to name6 by their number suffix. The fields are separate,
   * so code that fills a slot must reach it by name, not by index.
   */
  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final ImageView avatar4;

  @NonNull
  public final ImageView avatar5;

  @NonNull
  public final ImageView avatar6;

  /**
   * Name labels, checked by bind only after all six avatars have been found.
   */
  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  @NonNull
  public final TextView name5;

  @NonNull
  public final TextView name6;

  /**
   * This field is the same object as rootView, because bind assigns the root itself to it rather
   * than looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout wrap;

  private PeopleViewForRecentlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3,
      @NonNull ImageView avatar4, @NonNull ImageView avatar5, @NonNull ImageView avatar6,
      @NonNull TextView name1, @NonNull TextView name2, @NonNull TextView name3,
      @NonNull TextView name4, @NonNull TextView name5, @NonNull TextView name6,
      @NonNull ConstraintLayout wrap) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.name5 = name5;
    this.name6 = name6;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleViewForRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleViewForRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. The addView below attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.people_view_for_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleViewForRecentlyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so a break leaves id naming the failing view. For
    // example, if only name3 were absent, all six avatars and name1 and name2 would be found
    // first, and the error would name name3.
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = (ImageView) rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = (ImageView) rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = (ImageView) rootView.findViewById(id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ImageView avatar4 = (ImageView) rootView.findViewById(id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      ImageView avatar5 = (ImageView) rootView.findViewById(id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      ImageView avatar6 = (ImageView) rootView.findViewById(id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = (TextView) rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = (TextView) rootView.findViewById(id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = (TextView) rootView.findViewById(id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      TextView name4 = (TextView) rootView.findViewById(id);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.name5;
      TextView name5 = (TextView) rootView.findViewById(id);
      if (name5 == null) {
        break missingId;
      }

      id = R.id.name6;
      TextView name6 = (TextView) rootView.findViewById(id);
      if (name6 == null) {
        break missingId;
      }

      // wrap is taken from the root view itself, so no lookup can fail here. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout wrap = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as wrap, so getRoot() and wrap return
      // the same view.
      return new PeopleViewForRecentlyBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, avatar5, avatar6, name1, name2, name3, name4, name5, name6, wrap);
    }
    // The missing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
