/*
 * Binds the people_fragment_report layout, whose root is a NestedScrollView, so both getRoot and
 * the cast in bind use that type. The binding holds seven child views: a LinearLayout, three
 * TextViews, a RecyclerView, an EditText and a Button. Each inflate call leads to bind, which
 * checks the seven ids in field order and throws with the name of the first absent one, so every
 * public field is non-null.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.people.R;

public final class PeopleFragmentReportBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the LinearLayout roots of the other bindings here; bind
   * fails with ClassCastException if the layout root changes type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout inputBackgroundView;

  @NonNull
  public final TextView inputCountTv;

  @NonNull
  public final TextView pictureCountTv;

  @NonNull
  public final RecyclerView pictureListRv;

  @NonNull
  public final TextView pictureTitleTv;

  @NonNull
  public final EditText reasonEt;

  @NonNull
  public final Button reportBt;

  private PeopleFragmentReportBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout inputBackgroundView, @NonNull TextView inputCountTv,
      @NonNull TextView pictureCountTv, @NonNull RecyclerView pictureListRv,
      @NonNull TextView pictureTitleTv, @NonNull EditText reasonEt, @NonNull Button reportBt) {
    this.rootView = rootView;
    this.inputBackgroundView = inputBackgroundView;
    this.inputCountTv = inputCountTv;
    this.pictureCountTv = pictureCountTv;
    this.pictureListRv = pictureListRv;
    this.pictureTitleTv = pictureTitleTv;
    this.reasonEt = reasonEt;
    this.reportBt = reportBt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the concrete NestedScrollView, so callers can scroll it without a cast.
    return rootView;
  }

  @NonNull
  public static PeopleFragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleFragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the NestedScrollView root itself, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.people_fragment_report, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleFragmentReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block name the exact view
      // that was missing.
      id = R.id.inputBackgroundView;
      LinearLayout inputBackgroundView = rootView.findViewById(id);
      if (inputBackgroundView == null) {
        break missingId;
      }

      id = R.id.inputCountTv;
      TextView inputCountTv = rootView.findViewById(id);
      if (inputCountTv == null) {
        break missingId;
      }

      id = R.id.pictureCountTv;
      TextView pictureCountTv = rootView.findViewById(id);
      if (pictureCountTv == null) {
        break missingId;
      }

      id = R.id.pictureListRv;
      // bind only finds the RecyclerView; it sets no adapter or layout manager, so those are up to
      // the code using the binding.
      RecyclerView pictureListRv = rootView.findViewById(id);
      if (pictureListRv == null) {
        break missingId;
      }

      id = R.id.pictureTitleTv;
      TextView pictureTitleTv = rootView.findViewById(id);
      if (pictureTitleTv == null) {
        break missingId;
      }

      id = R.id.reasonEt;
      // The assignment casts to EditText, so a different view class under this id throws
      // ClassCastException instead of counting as missing.
      EditText reasonEt = rootView.findViewById(id);
      if (reasonEt == null) {
        break missingId;
      }

      id = R.id.reportBt;
      Button reportBt = rootView.findViewById(id);
      if (reportBt == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView must be the NestedScrollView root,
      // not one of its children.
      return new PeopleFragmentReportBinding((NestedScrollView) rootView, inputBackgroundView,
          inputCountTv, pictureCountTv, pictureListRv, pictureTitleTv, reasonEt, reportBt);
    }
    // For example, if only reportBt is absent, id still holds R.id.reportBt and the message names
    // reportBt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
