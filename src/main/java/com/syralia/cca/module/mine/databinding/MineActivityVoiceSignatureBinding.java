/*
 * Binds the fifteen child views of the mine_activity_voice_signature layout under a
 * ConstraintLayout root: three animation views, three Groups, three ImageButtons, five TextViews
 * and a ToolbarView. Callers go through an inflate method, which builds the tree and passes it to
 * bind, or call bind on a tree they already hold. bind looks up every child by id in a fixed order
 * and constructs the object only when all fifteen are present. After that the fields are final, so
 * a caller that swaps the content view needs a new instance from bind.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityVoiceSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three LottieAnimationView fields are typed from the airbnb Lottie library, so that library
   * has to be on the classpath for this class to load.
   */
  @NonNull
  public final LottieAnimationView backgroundAnimView;

  /**
   * The Group fields are ConstraintLayout helpers that hold no content of their own. Changing a
   * Group's visibility changes the visibility of the views it references in the layout.
   */
  @NonNull
  public final Group playGroup;

  @NonNull
  public final ImageButton playIb;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final Group reRecordGroup;

  @NonNull
  public final ImageButton reRecordIb;

  @NonNull
  public final TextView reRecordTv;

  /**
   * The record button is the only ImageButton here without a matching Group field.
   */
  @NonNull
  public final ImageButton recordIb;

  @NonNull
  public final Group recordTimeGroup;

  @NonNull
  public final TextView recordTimeTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LottieAnimationView timeLAnimView;

  @NonNull
  public final LottieAnimationView timeRAnimView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * The sixteen parameters are assigned by position, so their order has to match the argument
   * order in the call at the end of bind. Swapping two that share a type, such as playTv and
   * reRecordTv, would still compile but would bind the wrong views.
   */
  private MineActivityVoiceSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView backgroundAnimView, @NonNull Group playGroup,
      @NonNull ImageButton playIb, @NonNull TextView playTv, @NonNull Group reRecordGroup,
      @NonNull ImageButton reRecordIb, @NonNull TextView reRecordTv, @NonNull ImageButton recordIb,
      @NonNull Group recordTimeGroup, @NonNull TextView recordTimeTv, @NonNull TextView statusTv,
      @NonNull LottieAnimationView timeLAnimView, @NonNull LottieAnimationView timeRAnimView,
      @NonNull TextView tip, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.backgroundAnimView = backgroundAnimView;
    this.playGroup = playGroup;
    this.playIb = playIb;
    this.playTv = playTv;
    this.reRecordGroup = reRecordGroup;
    this.reRecordIb = reRecordIb;
    this.reRecordTv = reRecordTv;
    this.recordIb = recordIb;
    this.recordTimeGroup = recordTimeGroup;
    this.recordTimeTv = recordTimeTv;
    this.statusTv = statusTv;
    this.timeLAnimView = timeLAnimView;
    this.timeRAnimView = timeRAnimView;
    this.tip = tip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityVoiceSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityVoiceSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so bind always gets
    // the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_activity_voice_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityVoiceSignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Of fifteen lookups, the first missing id ends the block. For example, if recordIb and tip
    // are both absent, the search stops at recordIb and only that name is reported.
    missingId: {
      id = R.id.backgroundAnimView;
      LottieAnimationView backgroundAnimView = rootView.findViewById(id);
      if (backgroundAnimView == null) {
        break missingId;
      }

      id = R.id.playGroup;
      Group playGroup = rootView.findViewById(id);
      if (playGroup == null) {
        break missingId;
      }

      id = R.id.playIb;
      ImageButton playIb = rootView.findViewById(id);
      if (playIb == null) {
        break missingId;
      }

      id = R.id.playTv;
      TextView playTv = rootView.findViewById(id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.reRecordGroup;
      Group reRecordGroup = rootView.findViewById(id);
      if (reRecordGroup == null) {
        break missingId;
      }

      id = R.id.reRecordIb;
      ImageButton reRecordIb = rootView.findViewById(id);
      if (reRecordIb == null) {
        break missingId;
      }

      id = R.id.reRecordTv;
      TextView reRecordTv = rootView.findViewById(id);
      if (reRecordTv == null) {
        break missingId;
      }

      id = R.id.recordIb;
      ImageButton recordIb = rootView.findViewById(id);
      if (recordIb == null) {
        break missingId;
      }

      id = R.id.recordTimeGroup;
      Group recordTimeGroup = rootView.findViewById(id);
      if (recordTimeGroup == null) {
        break missingId;
      }

      id = R.id.recordTimeTv;
      TextView recordTimeTv = rootView.findViewById(id);
      if (recordTimeTv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.timeLAnimView;
      LottieAnimationView timeLAnimView = rootView.findViewById(id);
      if (timeLAnimView == null) {
        break missingId;
      }

      id = R.id.timeRAnimView;
      LottieAnimationView timeRAnimView = rootView.findViewById(id);
      if (timeRAnimView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child lookup has succeeded.
      return new MineActivityVoiceSignatureBinding((ConstraintLayout) rootView, backgroundAnimView,
          playGroup, playIb, playTv, reRecordGroup, reRecordIb, reRecordTv, recordIb,
          recordTimeGroup, recordTimeTv, statusTv, timeLAnimView, timeRAnimView, tip, toolbar);
    }
    // getResourceName turns the int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
