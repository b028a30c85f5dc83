/*
 * Binds the commerce member editing layout to sixteen typed child fields and its LinearLayout
 * root. These include an image, text views, setting item rows, a toolbar and four plain View
 * fields. The inflate overloads build the view tree and pass it to bind. bind looks up each child
 * id under the root and calls the private constructor only when none is missing. A missing id ends
 * the lookup and throws with that id's resource name. All fields are final, so the binding always
 * refers to the tree it was bound from.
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

/**
 * {@link ViewBinding} for {@code people_activity_edit_commerce_member.xml}.
 */
public final class PeopleActivityEditCommerceMemberBinding implements ViewBinding {
  /**
   * Holds the LinearLayout that bind received and returns it from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final SettingItemView briefSiv;

  @NonNull
  public final TextView businessCountTv;

  @NonNull
  public final TextView commerceCountTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView enterpriseCountTv;

  @NonNull
  public final SettingItemView jobSiv;

  /**
   * line through line3 are typed as plain View. The layout can therefore use any widget class for
   * these ids without bind throwing a ClassCastException, but callers get only View methods
   * through them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final SettingItemView seniorityAgeSiv;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView trendsCountTv;

  @NonNull
  public final TextView vocationTv;

  private PeopleActivityEditCommerceMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv, @NonNull SettingItemView briefSiv,
      @NonNull TextView businessCountTv, @NonNull TextView commerceCountTv,
      @NonNull TextView descTv, @NonNull TextView enterpriseCountTv,
      @NonNull SettingItemView jobSiv, @NonNull View line, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull TextView nameTv, @NonNull SettingItemView seniorityAgeSiv,
      @NonNull ToolbarView toolbar, @NonNull TextView trendsCountTv, @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.briefSiv = briefSiv;
    this.businessCountTv = businessCountTv;
    this.commerceCountTv = commerceCountTv;
    this.descTv = descTv;
    this.enterpriseCountTv = enterpriseCountTv;
    this.jobSiv = jobSiv;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.nameTv = nameTv;
    this.seniorityAgeSiv = seniorityAgeSiv;
    this.toolbar = toolbar;
    this.trendsCountTv = trendsCountTv;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The result is not attached anywhere,
   * and its root has no LayoutParams from a parent until some container adds it.
   */
  @NonNull
  public static PeopleActivityEditCommerceMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityEditCommerceMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. parent only supplies
    // LayoutParams here, and the addView below attaches the root when asked. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.people_activity_edit_commerce_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all sixteen ids. findViewById searches rootView itself
   * and its descendants and returns the first match when an id repeats. rootView must be a
   * LinearLayout for the cast in the return.
   */
  @NonNull
  public static PeopleActivityEditCommerceMemberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    // Each null check breaks out of this labeled block with id still set to the view it failed on.
    // The return inside the block is reached only when no check fails.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.briefSiv;
      SettingItemView briefSiv = rootView.findViewById(id);
      if (briefSiv == null) {
        break missingId;
      }

      id = R.id.businessCountTv;
      TextView businessCountTv = rootView.findViewById(id);
      if (businessCountTv == null) {
        break missingId;
      }

      id = R.id.commerceCountTv;
      TextView commerceCountTv = rootView.findViewById(id);
      if (commerceCountTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.enterpriseCountTv;
      TextView enterpriseCountTv = rootView.findViewById(id);
      if (enterpriseCountTv == null) {
        break missingId;
      }

      id = R.id.jobSiv;
      SettingItemView jobSiv = rootView.findViewById(id);
      if (jobSiv == null) {
        break missingId;
      }

      // The checks run in the order of the fields. For example, if line2 and nameTv are both
      // absent, the break happens at line2, and nameTv through vocationTv are never searched.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.seniorityAgeSiv;
      SettingItemView seniorityAgeSiv = rootView.findViewById(id);
      if (seniorityAgeSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trendsCountTv;
      TextView trendsCountTv = rootView.findViewById(id);
      if (trendsCountTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // Every local here is non-null, because any null would have broken out of the block earlier.
      return new PeopleActivityEditCommerceMemberBinding((LinearLayout) rootView, avatarIv,
          briefSiv, businessCountTv, commerceCountTv, descTv, enterpriseCountTv, jobSiv, line,
          line1, line2, line3, nameTv, seniorityAgeSiv, toolbar, trendsCountTv, vocationTv);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the message shows
    // the view's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
