/*
 * Holds typed references to the views of the notification availability layout: a button, a close
 * image, an icon, title, time, content and body texts, and a nested notification ConstraintLayout.
 * Both inflate methods inflate the layout and hand the root to bind. bind looks up every child by
 * id in a fixed order and builds the holder only when all eight are found. Otherwise it throws
 * NullPointerException naming the first missing id, so callers can use every field without null
 * checks.
 */
package com.syralia.cca.comp.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.base.R;

public final class LayoutNotificationAvailabilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  /**
   * A child container found by id under the root, not the root itself; getRoot returns the outer
   * layout.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final ImageView smallIcon;

  /**
   * Bound to the view with id text, while contentText is bound to id content; the two are distinct
   * views.
   */
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private LayoutNotificationAvailabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ImageView closeButton, @NonNull TextView contentText,
      @NonNull ConstraintLayout notificationLayout, @NonNull ImageView smallIcon,
      @NonNull TextView bodyText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.notificationLayout = notificationLayout;
    this.smallIcon = smallIcon;
    this.bodyText = bodyText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only on request, keeping parent
    // layout params; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_notification_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss, so the error names only the
    // earliest absent id even when several are missing.
    missingId: {
      id = R.id.button;
      Button button = (Button) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.notification;
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = (ImageView) rootView.findViewById(id);
      if (smallIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView bodyText = (TextView) rootView.findViewById(id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new LayoutNotificationAvailabilityBinding((ConstraintLayout) rootView, button,
          closeButton, contentText, notificationLayout, smallIcon, bodyText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
