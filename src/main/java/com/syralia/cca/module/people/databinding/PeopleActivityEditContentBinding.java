/*
 * Binds the content editing layout to ten typed child fields and its LinearLayout root. These are
 * three EditText inputs, three LinearLayout wrappers, two text views, an image and a toolbar. The
 * inflate overloads build the tree and pass its root to bind. bind finds each id under that root
 * and builds the binding only when all ten are present, otherwise it throws and names the first
 * absent id.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

/**
 * {@link ViewBinding} for {@code people_activity_edit_content.xml}.
 */
public final class PeopleActivityEditContentBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, which getRoot returns unchanged on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final TextView count3Tv;

  @NonNull
  public final EditText input2Et;

  @NonNull
  public final EditText input3Et;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final LinearLayout type1Wrap;

  @NonNull
  public final LinearLayout type2Wrap;

  @NonNull
  public final LinearLayout type3Wrap;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private PeopleActivityEditContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearIv, @NonNull TextView count3Tv, @NonNull EditText input2Et,
      @NonNull EditText input3Et, @NonNull EditText inputEt, @NonNull TextView titleTv,
      @NonNull ToolbarView toolbar, @NonNull LinearLayout type1Wrap,
      @NonNull LinearLayout type2Wrap, @NonNull LinearLayout type3Wrap) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.count3Tv = count3Tv;
    this.input2Et = input2Et;
    this.input3Et = input3Et;
    this.inputEt = inputEt;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.type1Wrap = type1Wrap;
    this.type2Wrap = type2Wrap;
    this.type3Wrap = type3Wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller decides later where the root goes.
   */
  @NonNull
  public static PeopleActivityEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. The
    // addView below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.people_activity_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException. Each
   * found view must also match its field's type. For example, the widget at inputEt must be an
   * EditText, or the assignment throws.
   */
  @NonNull
  public static PeopleActivityEditContentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    // A failed check breaks out with id holding the id that failed. Success returns from inside
    // the block, so the error path runs only after a break.
    missingId: {
      id = R.id.clearIv;
      ImageView clearIv = rootView.findViewById(id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.count3Tv;
      TextView count3Tv = rootView.findViewById(id);
      if (count3Tv == null) {
        break missingId;
      }

      id = R.id.input2Et;
      EditText input2Et = rootView.findViewById(id);
      if (input2Et == null) {
        break missingId;
      }

      id = R.id.input3Et;
      EditText input3Et = rootView.findViewById(id);
      if (input3Et == null) {
        break missingId;
      }

      // inputEt is checked after input2Et and input3Et, because the order follows the id names
      // rather than the numbering. If both inputEt and input3Et are missing, the message names
      // input3Et.
      id = R.id.inputEt;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type1Wrap;
      LinearLayout type1Wrap = rootView.findViewById(id);
      if (type1Wrap == null) {
        break missingId;
      }

      id = R.id.type2Wrap;
      LinearLayout type2Wrap = rootView.findViewById(id);
      if (type2Wrap == null) {
        break missingId;
      }

      id = R.id.type3Wrap;
      LinearLayout type3Wrap = rootView.findViewById(id);
      if (type3Wrap == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new PeopleActivityEditContentBinding((LinearLayout) rootView, clearIv, count3Tv,
          input2Et, input3Et, inputEt, titleTv, toolbar, type1Wrap, type2Wrap, type3Wrap);
    }
    // Converts the failed numeric id into its package:type/entry resource name, which the thrown
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
