/*
 * Connects the people_item_manager_commerce_member layout to typed fields. The inflate overloads
 * build the row from the layout and pass it to bind. bind resolves ten child views by ID, which
 * are images, text views and a nested LinearLayout, and stores them with the LinearLayout root. If
 * any view is missing, bind throws before it creates an instance, so a returned binding has every
 * field non-null and tied to one view tree.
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

public final class PeopleItemManagerCommerceMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView briefTv;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView enterpriseWrap;

  @NonNull
  public final TextView jobTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout nameWrap;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView vocationTv;

  /**
   * Private, so an instance exists only after bind has found every child; arguments arrive in the
   * same order bind looks them up.
   */
  private PeopleItemManagerCommerceMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv, @NonNull TextView briefTv, @NonNull ImageView checkIv,
      @NonNull TextView editTv, @NonNull TextView enterpriseWrap, @NonNull TextView jobTv,
      @NonNull TextView nameTv, @NonNull LinearLayout nameWrap, @NonNull TextView realNameTv,
      @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.briefTv = briefTv;
    this.checkIv = checkIv;
    this.editTv = editTv;
    this.enterpriseWrap = enterpriseWrap;
    this.jobTv = jobTv;
    this.nameTv = nameTv;
    this.nameWrap = nameWrap;
    this.realNameTv = realNameTv;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemManagerCommerceMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, which leaves the root without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemManagerCommerceMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent supplies only layout
    // params. The explicit addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.people_item_manager_commerce_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemManagerCommerceMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that view's ID. Lookups run in field order, so the first missing one in that order is
    // reported.
    missingId: {
      id = R.id.avatarIv;
      // findViewById searches the root and its descendants. A view found under this ID but of
      // another class makes the cast throw ClassCastException rather than reach the null check.
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.briefTv;
      TextView briefTv = (TextView) rootView.findViewById(id);
      if (briefTv == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = (ImageView) rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.editTv;
      TextView editTv = (TextView) rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      // enterpriseWrap is bound as a TextView despite its name, so the layout must declare a
      // TextView under this ID.
      id = R.id.enterpriseWrap;
      TextView enterpriseWrap = (TextView) rootView.findViewById(id);
      if (enterpriseWrap == null) {
        break missingId;
      }

      id = R.id.jobTv;
      TextView jobTv = (TextView) rootView.findViewById(id);
      if (jobTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nameWrap;
      // nameWrap is the only child bound as a container, a LinearLayout, and the layout must match
      // that type.
      LinearLayout nameWrap = (LinearLayout) rootView.findViewById(id);
      if (nameWrap == null) {
        break missingId;
      }

      id = R.id.realNameTv;
      TextView realNameTv = (TextView) rootView.findViewById(id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = (TextView) rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root must itself be a LinearLayout for this
      // cast.
      return new PeopleItemManagerCommerceMemberBinding((LinearLayout) rootView, avatarIv, briefTv,
          checkIv, editTv, enterpriseWrap, jobTv, nameTv, nameWrap, realNameTv, vocationTv);
    }
    // Converts the failing numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
