/*
 * Binds the views of the community_view_audio_record layout, rooted at a FrameLayout, to typed
 * final fields: an image, a linear layout, a Lottie animation view and a time label. inflate
 * creates the view tree and hands it to bind, which looks up each child by id and either
 * constructs the binding or throws naming the missing id. Callers can also call bind directly on a
 * tree inflated elsewhere.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.community.R;

public final class CommunityViewAudioRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LottieAnimationView ltAnimRecord;

  @NonNull
  public final TextView tvRecordTime;

  private CommunityViewAudioRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llRecord,
      @NonNull LottieAnimationView ltAnimRecord, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.llRecord = llRecord;
    this.ltAnimRecord = ltAnimRecord;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers can add or remove children
    // without a cast.
    return rootView;
  }

  @NonNull
  public static CommunityViewAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityViewAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_view_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityViewAudioRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the last id tried names the missing one.
    int id;
    // For example, if the layout lacks ll_record, id still holds R.id.ll_record when the break
    // jumps past the return, so the exception message names that resource rather than iv_record.
    missingId: {
      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.lt_anim_record;
      LottieAnimationView ltAnimRecord = rootView.findViewById(id);
      if (ltAnimRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a different root type passed to bind
      // throws ClassCastException here even though every child was found.
      return new CommunityViewAudioRecordBinding((FrameLayout) rootView, ivRecord, llRecord,
          ltAnimRecord, tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
