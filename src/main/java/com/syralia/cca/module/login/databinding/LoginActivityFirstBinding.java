/*
 * Wraps the splash/first login screen layout so callers reach its seven child views through typed
 * fields instead of repeated lookups. The inflate methods create the view tree and then pass it to
 * bind. bind looks up each required child by id and only builds the binding when all of them are
 * found. The root must be a ConstraintLayout, and the instance keeps that root for getRoot.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.login.R;

/**
 * Each instance holds fixed references to views of one inflated tree, and nothing is looked up
 * again after bind. Every field is final and non-null.
 */
public final class LoginActivityFirstBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the layout root
   * rather than a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView migratingTipsTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final TextView splashDuration;

  @NonNull
  public final ImageView splashPicture;

  @NonNull
  public final TextView splashSkip;

  @NonNull
  public final ConstraintLayout splashSkipParent;

  /**
   * Private, so bind is the only way to build an instance, which guarantees every field has passed
   * its null check.
   */
  private LoginActivityFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView migratingTipsTv, @NonNull ProgressBar progressBar,
      @NonNull LottieAnimationView splashAnimation, @NonNull TextView splashDuration,
      @NonNull ImageView splashPicture, @NonNull TextView splashSkip,
      @NonNull ConstraintLayout splashSkipParent) {
    this.rootView = rootView;
    this.migratingTipsTv = migratingTipsTv;
    this.progressBar = progressBar;
    this.splashAnimation = splashAnimation;
    this.splashDuration = splashDuration;
    this.splashPicture = splashPicture;
    this.splashSkip = splashSkip;
    this.splashSkipParent = splashSkipParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is inflated without layout params from a container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the parent still
    // supplies layout params. Attaching happens separately below, which lets bind receive the
    // layout root itself rather than the parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.login_activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityFirstBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the first missing view. Lookups run in a fixed order and stop at the first absent id.
    missingId: {
      id = R.id.migrating_tips_tv;
      TextView migratingTipsTv = rootView.findViewById(id);
      if (migratingTipsTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_animation;
      LottieAnimationView splashAnimation = rootView.findViewById(id);
      if (splashAnimation == null) {
        break missingId;
      }

      id = R.id.splash_duration;
      TextView splashDuration = rootView.findViewById(id);
      if (splashDuration == null) {
        break missingId;
      }

      id = R.id.splash_picture;
      ImageView splashPicture = rootView.findViewById(id);
      if (splashPicture == null) {
        break missingId;
      }

      id = R.id.splash_skip;
      TextView splashSkip = rootView.findViewById(id);
      if (splashSkip == null) {
        break missingId;
      }

      id = R.id.splash_skip_parent;
      ConstraintLayout splashSkipParent = rootView.findViewById(id);
      if (splashSkipParent == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LoginActivityFirstBinding((ConstraintLayout) rootView, migratingTipsTv,
          progressBar, splashAnimation, splashDuration, splashPicture, splashSkip,
          splashSkipParent);
    }
    // getResourceName yields the full "package:type/name" form, which makes the exception message
    // name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
