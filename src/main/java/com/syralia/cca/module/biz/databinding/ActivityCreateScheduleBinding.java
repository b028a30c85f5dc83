/*
 * Maps the activity_create_schedule layout to seventeen typed child views under a LinearLayout
 * root. inflate creates the tree from the layout without attaching it, adds it to the parent only
 * when asked, then calls bind. bind checks the required views one by one in a fixed order and,
 * only if each is found, calls the private constructor, which fills the public final fields.
 * Otherwise it throws, naming the first absent id, so a returned instance never holds a null view.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

/**
 * Final and built only through bind, so the only way to obtain one is inflate or bind on an
 * existing tree.
 */
public final class ActivityCreateScheduleBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout at construction time, after every lookup succeeded;
   * changing the layout's top element to another view type makes that cast throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * addParticipantSiv, remindSiv and repeatSiv are SettingItemView instances; bind's typed lookup
   * throws ClassCastException if the layout uses another class for these ids.
   */
  @NonNull
  public final SettingItemView addParticipantSiv;

  @NonNull
  public final ConstraintLayout bodyArea;

  @NonNull
  public final EditText bodyEdt;

  @NonNull
  public final TextView desHintTv;

  @NonNull
  public final TextView desNumTv;

  @NonNull
  public final RelativeLayout endTimeAreaLl;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final EditText locationEdt;

  @NonNull
  public final SettingItemView remindSiv;

  @NonNull
  public final SettingItemView repeatSiv;

  @NonNull
  public final RelativeLayout startTimeAreaLl;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final EditText titleEdt;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final FrameLayout titleIndicate;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, with no checks of its own: it relies on bind to pass non-null views in this parameter
   * order.
   */
  private ActivityCreateScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView addParticipantSiv, @NonNull ConstraintLayout bodyArea,
      @NonNull EditText bodyEdt, @NonNull TextView desHintTv, @NonNull TextView desNumTv,
      @NonNull RelativeLayout endTimeAreaLl, @NonNull TextView endTimeTv,
      @NonNull ImageView icLocation, @NonNull EditText locationEdt,
      @NonNull SettingItemView remindSiv, @NonNull SettingItemView repeatSiv,
      @NonNull RelativeLayout startTimeAreaLl, @NonNull TextView startTimeTv,
      @NonNull EditText titleEdt, @NonNull TextView titleHint, @NonNull FrameLayout titleIndicate,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.addParticipantSiv = addParticipantSiv;
    this.bodyArea = bodyArea;
    this.bodyEdt = bodyEdt;
    this.desHintTv = desHintTv;
    this.desNumTv = desNumTv;
    this.endTimeAreaLl = endTimeAreaLl;
    this.endTimeTv = endTimeTv;
    this.icLocation = icLocation;
    this.locationEdt = locationEdt;
    this.remindSiv = remindSiv;
    this.repeatSiv = repeatSiv;
    this.startTimeAreaLl = startTimeAreaLl;
    this.startTimeTv = startTimeTv;
    this.titleEdt = titleEdt;
    this.titleHint = titleHint;
    this.titleIndicate = titleIndicate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_create_schedule, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateScheduleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in a fixed order, so with several views absent the message names the first, for
    // example addParticipantSiv before bodyArea.
    missingId: {
      id = R.id.addParticipantSiv;
      SettingItemView addParticipantSiv = rootView.findViewById(id);
      if (addParticipantSiv == null) {
        break missingId;
      }

      id = R.id.bodyArea;
      ConstraintLayout bodyArea = rootView.findViewById(id);
      if (bodyArea == null) {
        break missingId;
      }

      id = R.id.bodyEdt;
      EditText bodyEdt = rootView.findViewById(id);
      if (bodyEdt == null) {
        break missingId;
      }

      id = R.id.desHintTv;
      TextView desHintTv = rootView.findViewById(id);
      if (desHintTv == null) {
        break missingId;
      }

      id = R.id.desNumTv;
      TextView desNumTv = rootView.findViewById(id);
      if (desNumTv == null) {
        break missingId;
      }

      id = R.id.endTimeAreaLl;
      RelativeLayout endTimeAreaLl = rootView.findViewById(id);
      if (endTimeAreaLl == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = rootView.findViewById(id);
      if (endTimeTv == null) {
        break missingId;
      }

      // The resource id is ic_location while the field is icLocation; an error message would show
      // the resource name ic_location.
      id = R.id.ic_location;
      ImageView icLocation = rootView.findViewById(id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.locationEdt;
      EditText locationEdt = rootView.findViewById(id);
      if (locationEdt == null) {
        break missingId;
      }

      id = R.id.remindSiv;
      SettingItemView remindSiv = rootView.findViewById(id);
      if (remindSiv == null) {
        break missingId;
      }

      id = R.id.repeatSiv;
      SettingItemView repeatSiv = rootView.findViewById(id);
      if (repeatSiv == null) {
        break missingId;
      }

      id = R.id.startTimeAreaLl;
      RelativeLayout startTimeAreaLl = rootView.findViewById(id);
      if (startTimeAreaLl == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.titleEdt;
      EditText titleEdt = rootView.findViewById(id);
      if (titleEdt == null) {
        break missingId;
      }

      id = R.id.titleHint;
      TextView titleHint = rootView.findViewById(id);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.titleIndicate;
      FrameLayout titleIndicate = rootView.findViewById(id);
      if (titleIndicate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups found a view; the cast to LinearLayout happens
      // here.
      return new ActivityCreateScheduleBinding((LinearLayout) rootView, addParticipantSiv,
          bodyArea, bodyEdt, desHintTv, desNumTv, endTimeAreaLl, endTimeTv, icLocation, locationEdt,
          remindSiv, repeatSiv, startTimeAreaLl, startTimeTv, titleEdt, titleHint, titleIndicate,
          toolbar);
    }
    // id still holds the value set just before the failed lookup, for example R.id.endTimeTv if
    // only that view is missing, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
