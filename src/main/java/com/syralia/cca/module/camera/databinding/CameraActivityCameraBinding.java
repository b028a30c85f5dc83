/*
 * Binds the views of the camera_activity_camera layout to typed final fields, so callers reach
 * each child without their own findViewById calls. Callers either inflate through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up the nineteen child ids in a fixed order and only then calls the private constructor. If any
 * id is absent, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once an instance exists.
 */
package com.syralia.cca.module.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.AutoFitTextureView;
import com.syralia.cca.module.camera.R;
import com.syralia.media.ui.widget.AutoLocateHorizontalView;

public final class CameraActivityCameraBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoAdd;

  @NonNull
  public final ImageButton videoClose;

  @NonNull
  public final ImageButton videoDelete;

  @NonNull
  public final ImageView videoFouces;

  @NonNull
  public final TextView videoHintText;

  /**
   * The layout must use this exact view class under this id, or the implicit cast on the lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AutoLocateHorizontalView videoMenu;

  @NonNull
  public final ImageView videoMinus;

  @NonNull
  public final ImageView videoPhoto;

  @NonNull
  public final ImageButton videoRecord;

  @NonNull
  public final LinearLayout videoRecordPanel;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View videoRecordRedDot;

  @NonNull
  public final SeekBar videoRecordSeekBar;

  @NonNull
  public final ImageButton videoSave;

  @NonNull
  public final SeekBar videoScale;

  @NonNull
  public final RelativeLayout videoScaleBarLayout;

  @NonNull
  public final ImageButton videoSwitchCamera;

  @NonNull
  public final ImageButton videoSwitchFlash;

  /**
   * As with videoMenu, the layout element must be this exact class for the lookup's cast to
   * succeed.
   */
  @NonNull
  public final AutoFitTextureView videoTexture;

  @NonNull
  public final TextView videoTime;

  /**
   * Only bind calls this, and only after every lookup has returned non-null; the constructor just
   * stores the references.
   */
  private CameraActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView videoAdd,
      @NonNull ImageButton videoClose, @NonNull ImageButton videoDelete,
      @NonNull ImageView videoFouces, @NonNull TextView videoHintText,
      @NonNull AutoLocateHorizontalView videoMenu, @NonNull ImageView videoMinus,
      @NonNull ImageView videoPhoto, @NonNull ImageButton videoRecord,
      @NonNull LinearLayout videoRecordPanel, @NonNull View videoRecordRedDot,
      @NonNull SeekBar videoRecordSeekBar, @NonNull ImageButton videoSave,
      @NonNull SeekBar videoScale, @NonNull RelativeLayout videoScaleBarLayout,
      @NonNull ImageButton videoSwitchCamera, @NonNull ImageButton videoSwitchFlash,
      @NonNull AutoFitTextureView videoTexture, @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.videoAdd = videoAdd;
    this.videoClose = videoClose;
    this.videoDelete = videoDelete;
    this.videoFouces = videoFouces;
    this.videoHintText = videoHintText;
    this.videoMenu = videoMenu;
    this.videoMinus = videoMinus;
    this.videoPhoto = videoPhoto;
    this.videoRecord = videoRecord;
    this.videoRecordPanel = videoRecordPanel;
    this.videoRecordRedDot = videoRecordRedDot;
    this.videoRecordSeekBar = videoRecordSeekBar;
    this.videoSave = videoSave;
    this.videoScale = videoScale;
    this.videoScaleBarLayout = videoScaleBarLayout;
    this.videoSwitchCamera = videoSwitchCamera;
    this.videoSwitchFlash = videoSwitchFlash;
    this.videoTexture = videoTexture;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters; the view is
    // then added by hand. attachToParent true therefore needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.camera_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityCameraBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and reaching the
    // exception below.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported.
      id = R.id.video_add;
      ImageView videoAdd = rootView.findViewById(id);
      if (videoAdd == null) {
        break missingId;
      }

      id = R.id.video_close;
      ImageButton videoClose = rootView.findViewById(id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_delete;
      ImageButton videoDelete = rootView.findViewById(id);
      if (videoDelete == null) {
        break missingId;
      }

      id = R.id.video_fouces;
      ImageView videoFouces = rootView.findViewById(id);
      if (videoFouces == null) {
        break missingId;
      }

      id = R.id.video_hint_text;
      TextView videoHintText = rootView.findViewById(id);
      if (videoHintText == null) {
        break missingId;
      }

      id = R.id.video_menu;
      AutoLocateHorizontalView videoMenu = rootView.findViewById(id);
      if (videoMenu == null) {
        break missingId;
      }

      id = R.id.video_minus;
      ImageView videoMinus = rootView.findViewById(id);
      if (videoMinus == null) {
        break missingId;
      }

      id = R.id.video_photo;
      ImageView videoPhoto = rootView.findViewById(id);
      if (videoPhoto == null) {
        break missingId;
      }

      id = R.id.video_record;
      ImageButton videoRecord = rootView.findViewById(id);
      if (videoRecord == null) {
        break missingId;
      }

      id = R.id.video_record_panel;
      LinearLayout videoRecordPanel = rootView.findViewById(id);
      if (videoRecordPanel == null) {
        break missingId;
      }

      id = R.id.video_record_red_dot;
      View videoRecordRedDot = rootView.findViewById(id);
      if (videoRecordRedDot == null) {
        break missingId;
      }

      id = R.id.video_record_seek_bar;
      SeekBar videoRecordSeekBar = rootView.findViewById(id);
      if (videoRecordSeekBar == null) {
        break missingId;
      }

      id = R.id.video_save;
      ImageButton videoSave = rootView.findViewById(id);
      if (videoSave == null) {
        break missingId;
      }

      id = R.id.video_scale;
      SeekBar videoScale = rootView.findViewById(id);
      if (videoScale == null) {
        break missingId;
      }

      id = R.id.video_scale_bar_layout;
      RelativeLayout videoScaleBarLayout = rootView.findViewById(id);
      if (videoScaleBarLayout == null) {
        break missingId;
      }

      id = R.id.video_switch_camera;
      ImageButton videoSwitchCamera = rootView.findViewById(id);
      if (videoSwitchCamera == null) {
        break missingId;
      }

      id = R.id.video_switch_flash;
      ImageButton videoSwitchFlash = rootView.findViewById(id);
      if (videoSwitchFlash == null) {
        break missingId;
      }

      id = R.id.video_texture;
      AutoFitTextureView videoTexture = rootView.findViewById(id);
      if (videoTexture == null) {
        break missingId;
      }

      id = R.id.video_time;
      TextView videoTime = rootView.findViewById(id);
      if (videoTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after every
      // child was found.
      return new CameraActivityCameraBinding((FrameLayout) rootView, videoAdd, videoClose,
          videoDelete, videoFouces, videoHintText, videoMenu, videoMinus, videoPhoto, videoRecord,
          videoRecordPanel, videoRecordRedDot, videoRecordSeekBar, videoSave, videoScale,
          videoScaleBarLayout, videoSwitchCamera, videoSwitchFlash, videoTexture, videoTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
