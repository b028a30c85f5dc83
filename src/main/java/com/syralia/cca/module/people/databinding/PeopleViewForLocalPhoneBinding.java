/*
 * Connects the people_view_for_local_phone layout to its single text view, goBt. The inflate
 * overloads build the view and pass it to bind. bind finds that text view by ID and pairs it with
 * the LinearLayout root, or throws if the view is absent.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.people.R;

public final class PeopleViewForLocalPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goBt;

  /**
   * Private; instances come only from bind after goBt has been found.
   */
  private PeopleViewForLocalPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView goBt) {
    this.rootView = rootView;
    this.goBt = goBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleViewForLocalPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleViewForLocalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params, and the addView
    // below handles attaching.
    View root = inflater.inflate(R.layout.people_view_for_local_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleViewForLocalPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if it fails, id still holds goBt's ID for the error below.
    missingId: {
      id = R.id.goBt;
      TextView goBt = (TextView) rootView.findViewById(id);
      if (goBt == null) {
        break missingId;
      }

      return new PeopleViewForLocalPhoneBinding((LinearLayout) rootView, goBt);
    }
    // The numeric ID is turned into a resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
