/*
 * Connects the people_view_for_select_group_item layout to its single SettingItemView. The inflate
 * overloads build the view and pass it to bind. bind finds that child by the select_group ID and
 * pairs it with the LinearLayout root, or throws if it is absent.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.people.R;

public final class PeopleViewForSelectGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is selectGroup while the layout ID is select_group; bind maps one to the other.
   */
  @NonNull
  public final SettingItemView selectGroup;

  private PeopleViewForSelectGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView selectGroup) {
    this.rootView = rootView;
    this.selectGroup = selectGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleViewForSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleViewForSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a given parent only supplies layout params, and the addView
    // below attaches when asked.
    View root = inflater.inflate(R.layout.people_view_for_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleViewForSelectGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the underscored ID. A view under it that is not a SettingItemView makes
      // the cast throw ClassCastException.
      id = R.id.select_group;
      SettingItemView selectGroup = (SettingItemView) rootView.findViewById(id);
      if (selectGroup == null) {
        break missingId;
      }

      return new PeopleViewForSelectGroupItemBinding((LinearLayout) rootView, selectGroup);
    }
    // On failure, the ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
