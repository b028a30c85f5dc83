/*
 * Inflates or wraps the people_item_for_all_commerce layout and exposes its seven named children
 * as public final fields, with the LinearLayout root returned by getRoot. The inflate overloads
 * build the view and pass it to bind. bind checks the ids in order from areaTv to wrap and builds
 * the object only when every one is found; otherwise it throws, naming the first missing id. The
 * constructor is private, so every instance comes from bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.people.R;

public final class PeopleItemForAllCommerceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView briefTv;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView vocationTv;

  /**
   * A ConstraintLayout nested inside the LinearLayout root. findViewById's generic result is cast
   * to this type on assignment in bind, so a view of another type under this id throws a
   * ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout wrap;

  private PeopleItemForAllCommerceBinding(@NonNull LinearLayout rootView, @NonNull TextView areaTv,
      @NonNull ImageView avatarIv, @NonNull TextView briefTv, @NonNull TextView categoryTv,
      @NonNull TextView nameTv, @NonNull TextView vocationTv, @NonNull ConstraintLayout wrap) {
    this.rootView = rootView;
    this.areaTv = areaTv;
    this.avatarIv = avatarIv;
    this.briefTv = briefTv;
    this.categoryTv = categoryTv;
    this.nameTv = nameTv;
    this.vocationTv = vocationTv;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemForAllCommerceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemForAllCommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so the view gets no parent-derived layout
    // params and is not attached anywhere.
    View root = inflater.inflate(R.layout.people_item_for_all_commerce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemForAllCommerceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in the shared variable before searching, so the step that breaks
    // leaves exactly that id for the error message after the block.
    missingId: {
      id = R.id.areaTv;
      TextView areaTv = rootView.findViewById(id);
      if (areaTv == null) {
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

      id = R.id.categoryTv;
      TextView categoryTv = rootView.findViewById(id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      id = R.id.wrap;
      ConstraintLayout wrap = rootView.findViewById(id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what keeps the
      // @NonNull fields true.
      return new PeopleItemForAllCommerceBinding((LinearLayout) rootView, areaTv, avatarIv, briefTv,
          categoryTv, nameTv, vocationTv, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
