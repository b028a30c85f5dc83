/*
 * View binding for the webrtc_call_screen layout: it finds each required child of a
 * ConstraintLayout root by id once and keeps the references in final public fields, so callers
 * reach the views without repeated lookups. bind checks the views in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that id. A binding is
 * therefore built only when every view exists. The inflate overloads inflate the layout and pass
 * the result to bind.
 */
package com.syralia.cca.module.webrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.media.video.view.ProxyVideoView;
import com.syralia.cca.module.webrtc.R;

public final class WebrtcCallScreenBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same ConstraintLayout that was
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton answerCallBtn;

  @NonNull
  public final TextView callDurationTv;

  @NonNull
  public final TextView callStateTv;

  /**
   * Declared and found as an ImageView, so it shows images, not text, whatever its suffix
   * suggests.
   */
  @NonNull
  public final ImageView callerAvatarTv;

  @NonNull
  public final ImageView callerBackgroundIv;

  @NonNull
  public final TextView callerNameTv;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton endCallBtn;

  @NonNull
  public final ImageButton flipCameraIb;

  /**
   * The three heart views are Lottie animation views, so they play animations through the Lottie
   * API rather than showing static images.
   */
  @NonNull
  public final LottieAnimationView heartBeatView;

  @NonNull
  public final LottieAnimationView heartScaleView;

  @NonNull
  public final LottieAnimationView heartWaveView;

  /**
   * localRenderLayout and remoteRenderLayout are plain FrameLayout containers; the binding only
   * holds them and adds no children.
   */
  @NonNull
  public final FrameLayout localRenderLayout;

  /**
   * muteCallBtn, silenceCb and speakerCb are CheckBoxes, so unlike the ImageButtons they keep a
   * checked state that callers can read and set.
   */
  @NonNull
  public final CheckBox muteCallBtn;

  @NonNull
  public final TextView muteCallTv;

  @NonNull
  public final ProxyVideoView proxyVideoView;

  @NonNull
  public final ImageView proxyVideoViewBg;

  @NonNull
  public final ImageButton quickReplyBtn;

  @NonNull
  public final TextView quickReplyTv;

  @NonNull
  public final FrameLayout remoteRenderLayout;

  @NonNull
  public final ImageButton resizeIb;

  @NonNull
  public final CheckBox silenceCb;

  @NonNull
  public final CheckBox speakerCb;

  @NonNull
  public final ImageButton voiceModeBtn;

  @NonNull
  public final TextView voiceModeTv;

  @NonNull
  public final TextView webrtcStatusBord;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null; every field is therefore non-null once built.
   */
  private WebrtcCallScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton answerCallBtn, @NonNull TextView callDurationTv,
      @NonNull TextView callStateTv, @NonNull ImageView callerAvatarTv,
      @NonNull ImageView callerBackgroundIv, @NonNull TextView callerNameTv,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton endCallBtn,
      @NonNull ImageButton flipCameraIb, @NonNull LottieAnimationView heartBeatView,
      @NonNull LottieAnimationView heartScaleView, @NonNull LottieAnimationView heartWaveView,
      @NonNull FrameLayout localRenderLayout, @NonNull CheckBox muteCallBtn,
      @NonNull TextView muteCallTv, @NonNull ProxyVideoView proxyVideoView,
      @NonNull ImageView proxyVideoViewBg, @NonNull ImageButton quickReplyBtn,
      @NonNull TextView quickReplyTv, @NonNull FrameLayout remoteRenderLayout,
      @NonNull ImageButton resizeIb, @NonNull CheckBox silenceCb, @NonNull CheckBox speakerCb,
      @NonNull ImageButton voiceModeBtn, @NonNull TextView voiceModeTv,
      @NonNull TextView webrtcStatusBord) {
    this.rootView = rootView;
    this.answerCallBtn = answerCallBtn;
    this.callDurationTv = callDurationTv;
    this.callStateTv = callStateTv;
    this.callerAvatarTv = callerAvatarTv;
    this.callerBackgroundIv = callerBackgroundIv;
    this.callerNameTv = callerNameTv;
    this.constraintLayout = constraintLayout;
    this.endCallBtn = endCallBtn;
    this.flipCameraIb = flipCameraIb;
    this.heartBeatView = heartBeatView;
    this.heartScaleView = heartScaleView;
    this.heartWaveView = heartWaveView;
    this.localRenderLayout = localRenderLayout;
    this.muteCallBtn = muteCallBtn;
    this.muteCallTv = muteCallTv;
    this.proxyVideoView = proxyVideoView;
    this.proxyVideoViewBg = proxyVideoViewBg;
    this.quickReplyBtn = quickReplyBtn;
    this.quickReplyTv = quickReplyTv;
    this.remoteRenderLayout = remoteRenderLayout;
    this.resizeIb = resizeIb;
    this.silenceCb = silenceCb;
    this.speakerCb = speakerCb;
    this.voiceModeBtn = voiceModeBtn;
    this.voiceModeTv = voiceModeTv;
    this.webrtcStatusBord = webrtcStatusBord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebrtcCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebrtcCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params
    // without adding it; the optional addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.webrtc_call_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebrtcCallScreenBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails the code after the labelled block
    // can report which view was missing.
    int id;
    missingId: {
      // The lookups run in a fixed order and the first absent view ends the search; for example if
      // both call_state_tv and end_call_btn were missing, only call_state_tv would be named.
      id = R.id.answer_call_btn;
      // findViewById is generic, so a view found under this id but of another class fails at this
      // assignment with ClassCastException rather than the missing-view NullPointerException.
      ImageButton answerCallBtn = rootView.findViewById(id);
      if (answerCallBtn == null) {
        break missingId;
      }

      id = R.id.call_duration_tv;
      TextView callDurationTv = rootView.findViewById(id);
      if (callDurationTv == null) {
        break missingId;
      }

      id = R.id.call_state_tv;
      TextView callStateTv = rootView.findViewById(id);
      if (callStateTv == null) {
        break missingId;
      }

      id = R.id.caller_avatar_tv;
      ImageView callerAvatarTv = rootView.findViewById(id);
      if (callerAvatarTv == null) {
        break missingId;
      }

      id = R.id.caller_background_iv;
      ImageView callerBackgroundIv = rootView.findViewById(id);
      if (callerBackgroundIv == null) {
        break missingId;
      }

      id = R.id.caller_name_tv;
      TextView callerNameTv = rootView.findViewById(id);
      if (callerNameTv == null) {
        break missingId;
      }

      // findViewById also checks the view it is called on, so this may resolve to the root itself
      // if the root carries this id, or to a nested layout otherwise.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.end_call_btn;
      ImageButton endCallBtn = rootView.findViewById(id);
      if (endCallBtn == null) {
        break missingId;
      }

      id = R.id.flip_camera_ib;
      ImageButton flipCameraIb = rootView.findViewById(id);
      if (flipCameraIb == null) {
        break missingId;
      }

      id = R.id.heart_beat_view;
      LottieAnimationView heartBeatView = rootView.findViewById(id);
      if (heartBeatView == null) {
        break missingId;
      }

      id = R.id.heart_scale_view;
      LottieAnimationView heartScaleView = rootView.findViewById(id);
      if (heartScaleView == null) {
        break missingId;
      }

      id = R.id.heart_wave_view;
      LottieAnimationView heartWaveView = rootView.findViewById(id);
      if (heartWaveView == null) {
        break missingId;
      }

      id = R.id.local_render_layout;
      FrameLayout localRenderLayout = rootView.findViewById(id);
      if (localRenderLayout == null) {
        break missingId;
      }

      id = R.id.mute_call_btn;
      CheckBox muteCallBtn = rootView.findViewById(id);
      if (muteCallBtn == null) {
        break missingId;
      }

      id = R.id.mute_call_tv;
      TextView muteCallTv = rootView.findViewById(id);
      if (muteCallTv == null) {
        break missingId;
      }

      id = R.id.proxy_video_view;
      ProxyVideoView proxyVideoView = rootView.findViewById(id);
      if (proxyVideoView == null) {
        break missingId;
      }

      id = R.id.proxy_video_view_bg;
      ImageView proxyVideoViewBg = rootView.findViewById(id);
      if (proxyVideoViewBg == null) {
        break missingId;
      }

      id = R.id.quick_reply_btn;
      ImageButton quickReplyBtn = rootView.findViewById(id);
      if (quickReplyBtn == null) {
        break missingId;
      }

      id = R.id.quick_reply_tv;
      TextView quickReplyTv = rootView.findViewById(id);
      if (quickReplyTv == null) {
        break missingId;
      }

      id = R.id.remote_render_layout;
      FrameLayout remoteRenderLayout = rootView.findViewById(id);
      if (remoteRenderLayout == null) {
        break missingId;
      }

      id = R.id.resize_ib;
      ImageButton resizeIb = rootView.findViewById(id);
      if (resizeIb == null) {
        break missingId;
      }

      id = R.id.silence_cb;
      CheckBox silenceCb = rootView.findViewById(id);
      if (silenceCb == null) {
        break missingId;
      }

      id = R.id.speaker_cb;
      CheckBox speakerCb = rootView.findViewById(id);
      if (speakerCb == null) {
        break missingId;
      }

      id = R.id.voice_mode_btn;
      ImageButton voiceModeBtn = rootView.findViewById(id);
      if (voiceModeBtn == null) {
        break missingId;
      }

      id = R.id.voice_mode_tv;
      TextView voiceModeTv = rootView.findViewById(id);
      if (voiceModeTv == null) {
        break missingId;
      }

      // This is the last required view; control reaches the constructor call only after every
      // lookup above has succeeded.
      id = R.id.webrtc_status_bord;
      TextView webrtcStatusBord = rootView.findViewById(id);
      if (webrtcStatusBord == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException even though every child was found.
      return new WebrtcCallScreenBinding((ConstraintLayout) rootView, answerCallBtn, callDurationTv,
          callStateTv, callerAvatarTv, callerBackgroundIv, callerNameTv, constraintLayout,
          endCallBtn, flipCameraIb, heartBeatView, heartScaleView, heartWaveView, localRenderLayout,
          muteCallBtn, muteCallTv, proxyVideoView, proxyVideoViewBg, quickReplyBtn, quickReplyTv,
          remoteRenderLayout, resizeIb, silenceCb, speakerCb, voiceModeBtn, voiceModeTv,
          webrtcStatusBord);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example one ending in id/end_call_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
