/*
 * Connects the people_view_for_manager_right layout to an image view and a text view. The inflate
 * overloads build the view and pass it to bind. bind finds both children by ID and keeps them with
 * the LinearLayout root. If either child is missing, bind throws instead of returning a partly
 * filled binding.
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

import com.syralia.cca.module.people.R;

public final class PeopleViewForManagerRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView answerIv;

  @NonNull
  public final TextView manageTv;

  /**
   * Private, so both children are guaranteed present because only bind calls this after both
   * lookups succeed.
   */
  private PeopleViewForManagerRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView answerIv, @NonNull TextView manageTv) {
    this.rootView = rootView;
    this.answerIv = answerIv;
    this.manageTv = manageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleViewForManagerRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleViewForManagerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this step. Attaching happens on the next lines
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.people_view_for_manager_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleViewForManagerRightBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break reports the first missing view, with answerIv
    // checked before manageTv.
    missingId: {
      id = R.id.answerIv;
      ImageView answerIv = (ImageView) rootView.findViewById(id);
      if (answerIv == null) {
        break missingId;
      }

      id = R.id.manageTv;
      TextView manageTv = (TextView) rootView.findViewById(id);
      if (manageTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PeopleViewForManagerRightBinding((LinearLayout) rootView, answerIv, manageTv);
    }
    // Builds the NullPointerException message from the missing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
