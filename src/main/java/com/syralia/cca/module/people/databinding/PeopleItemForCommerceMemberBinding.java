/*
 * Inflates or wraps the people_item_for_commerce_member layout and keeps typed references to its
 * fifteen named children: three LinearLayout containers, one ImageView and eleven TextViews. Both
 * inflate overloads reach bind, which walks the fifteen ids in a fixed order. It returns an
 * instance only when each view is present, and otherwise throws with the resource name of the
 * first missing id. The constructor is private, so bind is the only source of instances, which
 * keeps every public field non-null.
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

public final class PeopleItemForCommerceMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attrsWrap;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView briefTv;

  @NonNull
  public final TextView businessCountTv;

  @NonNull
  public final LinearLayout countWrap;

  @NonNull
  public final TextView enterpriseCountTv;

  /**
   * Bound as a TextView, like idWrap and telWrap, while attrsWrap, countWrap and nameWrap are
   * LinearLayouts. The layout must declare each with a compatible type, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final TextView enterpriseWrap;

  @NonNull
  public final TextView idWrap;

  @NonNull
  public final TextView jobTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout nameWrap;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView seniorityAgeTv;

  @NonNull
  public final TextView telWrap;

  @NonNull
  public final TextView vocationTv;

  /**
   * The parameter order must match the order in which bind passes the looked-up views. Many
   * parameters share the TextView type, so a swapped pair would still compile but put the wrong
   * view into a field.
   */
  private PeopleItemForCommerceMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attrsWrap, @NonNull ImageView avatarIv, @NonNull TextView briefTv,
      @NonNull TextView businessCountTv, @NonNull LinearLayout countWrap,
      @NonNull TextView enterpriseCountTv, @NonNull TextView enterpriseWrap,
      @NonNull TextView idWrap, @NonNull TextView jobTv, @NonNull TextView nameTv,
      @NonNull LinearLayout nameWrap, @NonNull TextView realNameTv,
      @NonNull TextView seniorityAgeTv, @NonNull TextView telWrap, @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.attrsWrap = attrsWrap;
    this.avatarIv = avatarIv;
    this.briefTv = briefTv;
    this.businessCountTv = businessCountTv;
    this.countWrap = countWrap;
    this.enterpriseCountTv = enterpriseCountTv;
    this.enterpriseWrap = enterpriseWrap;
    this.idWrap = idWrap;
    this.jobTv = jobTv;
    this.nameTv = nameTv;
    this.nameWrap = nameWrap;
    this.realNameTv = realNameTv;
    this.seniorityAgeTv = seniorityAgeTv;
    this.telWrap = telWrap;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemForCommerceMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemForCommerceMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload arrives here with a null parent, meaning no parent-derived layout
    // params and no attachment.
    View root = inflater.inflate(R.layout.people_item_for_commerce_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemForCommerceMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A view late in the order, such as vocationTv, is reported missing only after the fourteen
    // earlier lookups have all succeeded.
    missingId: {
      id = R.id.attrsWrap;
      LinearLayout attrsWrap = rootView.findViewById(id);
      if (attrsWrap == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.briefTv;
      TextView briefTv = rootView.findViewById(id);
      if (briefTv == null) {
        break missingId;
      }

      id = R.id.businessCountTv;
      TextView businessCountTv = rootView.findViewById(id);
      if (businessCountTv == null) {
        break missingId;
      }

      id = R.id.countWrap;
      LinearLayout countWrap = rootView.findViewById(id);
      if (countWrap == null) {
        break missingId;
      }

      id = R.id.enterpriseCountTv;
      TextView enterpriseCountTv = rootView.findViewById(id);
      if (enterpriseCountTv == null) {
        break missingId;
      }

      id = R.id.enterpriseWrap;
      TextView enterpriseWrap = rootView.findViewById(id);
      if (enterpriseWrap == null) {
        break missingId;
      }

      id = R.id.idWrap;
      TextView idWrap = rootView.findViewById(id);
      if (idWrap == null) {
        break missingId;
      }

      id = R.id.jobTv;
      TextView jobTv = rootView.findViewById(id);
      if (jobTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nameWrap;
      LinearLayout nameWrap = rootView.findViewById(id);
      if (nameWrap == null) {
        break missingId;
      }

      id = R.id.realNameTv;
      TextView realNameTv = rootView.findViewById(id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.seniorityAgeTv;
      TextView seniorityAgeTv = rootView.findViewById(id);
      if (seniorityAgeTv == null) {
        break missingId;
      }

      id = R.id.telWrap;
      TextView telWrap = rootView.findViewById(id);
      if (telWrap == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // Reaching this line means each of the fifteen lookups returned a view. The cast still
      // requires the root itself to be a LinearLayout.
      return new PeopleItemForCommerceMemberBinding((LinearLayout) rootView, attrsWrap, avatarIv,
          briefTv, businessCountTv, countWrap, enterpriseCountTv, enterpriseWrap, idWrap, jobTv,
          nameTv, nameWrap, realNameTv, seniorityAgeTv, telWrap, vocationTv);
    }
    // For example, if telWrap is absent, the block breaks with id equal to R.id.telWrap. The
    // exception message is then the fixed prefix followed by telWrap's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
