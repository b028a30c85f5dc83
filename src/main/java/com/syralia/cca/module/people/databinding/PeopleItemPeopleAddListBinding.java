/*
 * Connects the people_item_people_add_list layout to typed fields. The inflate overloads build the
 * row and pass it to bind. bind finds a header text view, a SettingItemView and a divider view by
 * ID, and stores them with the LinearLayout root. bind throws if any of them is absent, so a
 * returned binding has all three fields set.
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

public final class PeopleItemPeopleAddListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final SettingItemView itemSiv;

  /**
   * Held as a plain View, so any view type under this ID is accepted.
   */
  @NonNull
  public final View splitLine;

  private PeopleItemPeopleAddListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTv, @NonNull SettingItemView itemSiv, @NonNull View splitLine) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.itemSiv = itemSiv;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemPeopleAddListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemPeopleAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout params here. Attaching is left to the addView
    // below, controlled by attachToParent.
    View root = inflater.inflate(R.layout.people_item_people_add_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemPeopleAddListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the missing view. The order
    // checked is header, setting item, divider.
    missingId: {
      id = R.id.headerTv;
      TextView headerTv = (TextView) rootView.findViewById(id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.itemSiv;
      SettingItemView itemSiv = (SettingItemView) rootView.findViewById(id);
      if (itemSiv == null) {
        break missingId;
      }

      id = R.id.splitLine;
      // No cast is needed since the field is a View, so only absence can fail this step.
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      return new PeopleItemPeopleAddListBinding((LinearLayout) rootView, headerTv, itemSiv,
          splitLine);
    }
    // The numeric ID is turned into its resource name so the error shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
