/*
 * Binds the activity_share layout, a ConstraintLayout, to an object with twenty-nine typed child
 * fields. The children include buttons, image and text views, several ConstraintLayout wrappers, a
 * RecyclerView and the app's own SettingItemView and ToolbarView. Either inflate overload inflates
 * the layout and hands the root to bind. bind searches the tree once per id, in a fixed order, and
 * either builds the binding through the private constructor or throws naming the first absent id.
 * Callers then reach every view through the public final fields and the root through getRoot.
 */
package com.syralia.cca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.R;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;

/**
 * Instances hold plain references to views inside one inflated tree; nothing is cached across
 * calls, so each bind call performs a fresh set of lookups.
 */
public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ConstraintLayout errorWrap;

  @NonNull
  public final TextView fileContentTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final TextView fileTypeTv;

  @NonNull
  public final ConstraintLayout fileWrap;

  /**
   * Typed as the app's SettingItemView. If the view with this id has another class, the assignment
   * in bind throws ClassCastException rather than reporting a missing id.
   */
  @NonNull
  public final SettingItemView forwardBtn;

  /**
   * Filled from the id line1, not line. The fields line2 and line3 match their ids exactly, so a
   * search for this field's view must use line1.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View linkBackgroundView;

  @NonNull
  public final ImageView linkIconIv;

  @NonNull
  public final TextView linkTitleDesc;

  @NonNull
  public final TextView linkTitleTv;

  @NonNull
  public final ConstraintLayout linkWrap;

  @NonNull
  public final RecyclerView multiImageRv;

  @NonNull
  public final SettingItemView shareBtn;

  @NonNull
  public final View textBackgroundView;

  @NonNull
  public final TextView textContentTv;

  @NonNull
  public final TextView textLengthTv;

  @NonNull
  public final ConstraintLayout textWrap;

  /**
   * A ToolbarView, not a platform Toolbar. Methods available on it depend on that class rather
   * than on the framework widget.
   */
  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ImageView videoFlagIv;

  @NonNull
  public final TextView videoTimeTv;

  /**
   * Private, so bind is the only way to create a binding. Because bind checks every lookup for
   * null first, each field assigned here is non-null for the binding's whole life.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull ConstraintLayout content, @NonNull ImageView coverIv, @NonNull ImageView errorIv,
      @NonNull TextView errorTv, @NonNull ConstraintLayout errorWrap,
      @NonNull TextView fileContentTv, @NonNull TextView fileSizeTv, @NonNull ImageView fileTypeIv,
      @NonNull TextView fileTypeTv, @NonNull ConstraintLayout fileWrap,
      @NonNull SettingItemView forwardBtn, @NonNull View line, @NonNull View line2,
      @NonNull View line3, @NonNull View linkBackgroundView, @NonNull ImageView linkIconIv,
      @NonNull TextView linkTitleDesc, @NonNull TextView linkTitleTv,
      @NonNull ConstraintLayout linkWrap, @NonNull RecyclerView multiImageRv,
      @NonNull SettingItemView shareBtn, @NonNull View textBackgroundView,
      @NonNull TextView textContentTv, @NonNull TextView textLengthTv,
      @NonNull ConstraintLayout textWrap, @NonNull ToolbarView toolbar,
      @NonNull ImageView videoFlagIv, @NonNull TextView videoTimeTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.content = content;
    this.coverIv = coverIv;
    this.errorIv = errorIv;
    this.errorTv = errorTv;
    this.errorWrap = errorWrap;
    this.fileContentTv = fileContentTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
    this.fileTypeTv = fileTypeTv;
    this.fileWrap = fileWrap;
    this.forwardBtn = forwardBtn;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.linkBackgroundView = linkBackgroundView;
    this.linkIconIv = linkIconIv;
    this.linkTitleDesc = linkTitleDesc;
    this.linkTitleTv = linkTitleTv;
    this.linkWrap = linkWrap;
    this.multiImageRv = multiImageRv;
    this.shareBtn = shareBtn;
    this.textBackgroundView = textBackgroundView;
    this.textContentTv = textContentTv;
    this.textLengthTv = textLengthTv;
    this.textWrap = textWrap;
    this.toolbar = toolbar;
    this.videoFlagIv = videoFlagIv;
    this.videoTimeTv = videoTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false. The root gets
    // default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent generate the root's layout
    // params. addView then attaches it only when asked. With attachToParent true and parent null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks follow the field order, back_btn first and video_time_tv last. If both error_tv
    // and link_wrap were absent, the loop would break at error_tv and the message would name only
    // that id.
    missingId: {
      // findViewById searches the root and its descendants. A view with this id anywhere in that
      // subtree satisfies the check, even if several share it.
      id = R.id.back_btn;
      Button backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.error_iv;
      ImageView errorIv = rootView.findViewById(id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = rootView.findViewById(id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.error_wrap;
      ConstraintLayout errorWrap = rootView.findViewById(id);
      if (errorWrap == null) {
        break missingId;
      }

      id = R.id.file_content_tv;
      TextView fileContentTv = rootView.findViewById(id);
      if (fileContentTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_type_iv;
      ImageView fileTypeIv = rootView.findViewById(id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = rootView.findViewById(id);
      if (fileTypeTv == null) {
        break missingId;
      }

      id = R.id.file_wrap;
      ConstraintLayout fileWrap = rootView.findViewById(id);
      if (fileWrap == null) {
        break missingId;
      }

      id = R.id.forward_btn;
      SettingItemView forwardBtn = rootView.findViewById(id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.line1;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.link_background_view;
      View linkBackgroundView = rootView.findViewById(id);
      if (linkBackgroundView == null) {
        break missingId;
      }

      id = R.id.link_icon_iv;
      ImageView linkIconIv = rootView.findViewById(id);
      if (linkIconIv == null) {
        break missingId;
      }

      id = R.id.link_title_desc;
      TextView linkTitleDesc = rootView.findViewById(id);
      if (linkTitleDesc == null) {
        break missingId;
      }

      id = R.id.link_title_tv;
      TextView linkTitleTv = rootView.findViewById(id);
      if (linkTitleTv == null) {
        break missingId;
      }

      id = R.id.link_wrap;
      ConstraintLayout linkWrap = rootView.findViewById(id);
      if (linkWrap == null) {
        break missingId;
      }

      id = R.id.multi_image_rv;
      RecyclerView multiImageRv = rootView.findViewById(id);
      if (multiImageRv == null) {
        break missingId;
      }

      id = R.id.share_btn;
      SettingItemView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.text_background_view;
      View textBackgroundView = rootView.findViewById(id);
      if (textBackgroundView == null) {
        break missingId;
      }

      id = R.id.text_content_tv;
      TextView textContentTv = rootView.findViewById(id);
      if (textContentTv == null) {
        break missingId;
      }

      id = R.id.text_length_tv;
      TextView textLengthTv = rootView.findViewById(id);
      if (textLengthTv == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      ConstraintLayout textWrap = rootView.findViewById(id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_flag_iv;
      ImageView videoFlagIv = rootView.findViewById(id);
      if (videoFlagIv == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      TextView videoTimeTv = rootView.findViewById(id);
      if (videoTimeTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after every child lookup has succeeded.
      return new ActivityShareBinding((ConstraintLayout) rootView, backBtn, content, coverIv,
          errorIv, errorTv, errorWrap, fileContentTv, fileSizeTv, fileTypeIv, fileTypeTv, fileWrap,
          forwardBtn, line, line2, line3, linkBackgroundView, linkIconIv, linkTitleDesc, linkTitleTv,
          linkWrap, multiImageRv, shareBtn, textBackgroundView, textContentTv, textLengthTv,
          textWrap, toolbar, videoFlagIv, videoTimeTv);
    }
    // Reached only through a break, so id holds the id that failed. getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
