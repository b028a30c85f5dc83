/*
 * Inflates or wraps the people_header_for_recently layout and keeps typed references to its two
 * named children. Both inflate overloads end in bind, which looks up createNewSiv first and
 * recentlyTitleTv second. It stops at the first id missing from the tree and throws with that id's
 * resource name. The constructor is private, so bind is the only way to get an instance.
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

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.people.R;

public final class PeopleHeaderForRecentlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView createNewSiv;

  @NonNull
  public final TextView recentlyTitleTv;

  private PeopleHeaderForRecentlyBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView createNewSiv, @NonNull TextView recentlyTitleTv) {
    this.rootView = rootView;
    this.createNewSiv = createNewSiv;
    this.recentlyTitleTv = recentlyTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleHeaderForRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleHeaderForRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false yields layout params suited to it. The view is
    // added by hand below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.people_header_for_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleHeaderForRecentlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.createNewSiv;
      SettingItemView createNewSiv = rootView.findViewById(id);
      if (createNewSiv == null) {
        break missingId;
      }

      id = R.id.recentlyTitleTv;
      TextView recentlyTitleTv = rootView.findViewById(id);
      if (recentlyTitleTv == null) {
        break missingId;
      }

      return new PeopleHeaderForRecentlyBinding((LinearLayout) rootView, createNewSiv,
          recentlyTitleTv);
    }
    // id holds whichever lookup failed. If createNewSiv is absent, the message names createNewSiv
    // and recentlyTitleTv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
