/*
 * Holds typed references to the views of the mine_activity_mine_info layout, so callers reach each
 * child through a field instead of repeated lookups. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated tree to bind. Both paths end in bind,
 * which looks up all nine child views by ID and hands them, with the root, to the private
 * constructor. The result is immutable: every reference is final and set once, and getRoot returns
 * the LinearLayout to show or add to a container.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this concrete layout.
 */
public final class MineActivityMineInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven SettingItemView fields, avatarIv and toolbar are the children bind found; each is
   * non-null because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final SettingItemView areaSiv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final SettingItemView avatarSiv;

  @NonNull
  public final SettingItemView commerceSiv;

  @NonNull
  public final SettingItemView enterpriseSiv;

  @NonNull
  public final SettingItemView nicknameSiv;

  @NonNull
  public final SettingItemView professionSiv;

  @NonNull
  public final SettingItemView sexSiv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private so that every instance passes through bind's checks; it only stores the references it
   * is given.
   */
  private MineActivityMineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView areaSiv, @NonNull ImageView avatarIv,
      @NonNull SettingItemView avatarSiv, @NonNull SettingItemView commerceSiv,
      @NonNull SettingItemView enterpriseSiv, @NonNull SettingItemView nicknameSiv,
      @NonNull SettingItemView professionSiv, @NonNull SettingItemView sexSiv,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.areaSiv = areaSiv;
    this.avatarIv = avatarIv;
    this.avatarSiv = avatarSiv;
    this.commerceSiv = commerceSiv;
    this.enterpriseSiv = enterpriseSiv;
    this.nicknameSiv = nicknameSiv;
    this.professionSiv = professionSiv;
    this.sexSiv = sexSiv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams until the caller adds
    // the root to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than the
    // parent; bind then looks up IDs on, and casts, the right view.
    View root = inflater.inflate(R.layout.mine_activity_mine_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityMineInfoBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, when a lookup fails, it still names the view that was
    // missing.
    int id;
    // Each break skips the constructor call and jumps to the error path. Lookups run in field
    // order, so only the first missing view is reported; if nicknameSiv and sexSiv were both
    // absent, id would hold R.id.nicknameSiv.
    missingId: {
      id = R.id.areaSiv;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // the view with this ID has another type.
      SettingItemView areaSiv = (SettingItemView) rootView.findViewById(id);
      if (areaSiv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatarSiv;
      SettingItemView avatarSiv = (SettingItemView) rootView.findViewById(id);
      if (avatarSiv == null) {
        break missingId;
      }

      id = R.id.commerceSiv;
      SettingItemView commerceSiv = (SettingItemView) rootView.findViewById(id);
      if (commerceSiv == null) {
        break missingId;
      }

      id = R.id.enterpriseSiv;
      SettingItemView enterpriseSiv = (SettingItemView) rootView.findViewById(id);
      if (enterpriseSiv == null) {
        break missingId;
      }

      id = R.id.nicknameSiv;
      SettingItemView nicknameSiv = (SettingItemView) rootView.findViewById(id);
      if (nicknameSiv == null) {
        break missingId;
      }

      id = R.id.professionSiv;
      SettingItemView professionSiv = (SettingItemView) rootView.findViewById(id);
      if (professionSiv == null) {
        break missingId;
      }

      id = R.id.sexSiv;
      SettingItemView sexSiv = (SettingItemView) rootView.findViewById(id);
      if (sexSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a tree whose root is some other view type
      // fails here.
      return new MineActivityMineInfoBinding((LinearLayout) rootView, areaSiv, avatarIv, avatarSiv,
          commerceSiv, enterpriseSiv, nicknameSiv, professionSiv, sexSiv, toolbar);
    }
    // getResourceName turns the int ID into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
