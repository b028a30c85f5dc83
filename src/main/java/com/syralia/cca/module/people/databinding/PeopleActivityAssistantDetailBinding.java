/*
 * Holds typed references to the five views of the people_activity_assistant_detail layout under a
 * LinearLayout root: the avatar, the clear setting row, the description, the name and the toolbar.
 * inflate builds the tree, and bind resolves each id in order. bind throws a NullPointerException
 * with the name of the first missing id, so a returned binding always has all five views.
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

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

public final class PeopleActivityAssistantDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final SettingItemView clearSiv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ToolbarView toolbar;

  private PeopleActivityAssistantDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv, @NonNull SettingItemView clearSiv, @NonNull TextView descTv,
      @NonNull TextView nameTv, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.clearSiv = clearSiv;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleActivityAssistantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root is not added to any parent, and its XML layout params are
    // dropped because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityAssistantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_activity_assistant_detail, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent; with a null parent it throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleActivityAssistantDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.clearSiv;
      // The lookup is typed by the assignment, so a view with this id but of another class fails
      // with a ClassCastException rather than a break.
      SettingItemView clearSiv = rootView.findViewById(id);
      if (clearSiv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the root passed to bind is the layout's root element.
      return new PeopleActivityAssistantDetailBinding((LinearLayout) rootView, avatarIv, clearSiv,
          descTv, nameTv, toolbar);
    }
    // getResourceName reports the missing view by name, which is easier to match to the layout
    // than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
