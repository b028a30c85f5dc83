/*
 * Binds the message_activity_transfer_message layout: six ViewStubs, a FrameLayout, text views,
 * buttons, an EditText and a LinearLayout under a LinearLayout root. inflate inflates the layout
 * and passes the root to bind. bind looks each view up by id in a fixed order. The first lookup
 * that returns null stops the process and throws an exception naming that id. Otherwise all
 * thirteen views go to the private constructor, so a returned binding never holds a null field.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityTransferMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six ViewStub fields are placeholders. Once a stub is inflated it is replaced in the
   * hierarchy by the inflated layout, and this field still points at the stub rather than at the
   * new view.
   */
  @NonNull
  public final ViewStub stubFile;

  @NonNull
  public final ViewStub stubLink;

  @NonNull
  public final ViewStub stubMultiPicture;

  @NonNull
  public final ViewStub stubPicture;

  @NonNull
  public final ViewStub stubText;

  @NonNull
  public final ViewStub stubVideo;

  /**
   * The FrameLayout found under tansfer_loading. The name is kept exactly as the layout id spells
   * it, so renaming either side breaks the lookup.
   */
  @NonNull
  public final FrameLayout tansferLoading;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout tofriendAvatarLl;

  @NonNull
  public final Button tofriendCancelBt;

  @NonNull
  public final EditText tofriendMessageEt;

  @NonNull
  public final TextView tofriendNameTv;

  @NonNull
  public final Button tofriendSendBt;

  /**
   * Private, so only bind, after checking every view, can create an instance.
   */
  private MessageActivityTransferMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub stubFile, @NonNull ViewStub stubLink, @NonNull ViewStub stubMultiPicture,
      @NonNull ViewStub stubPicture, @NonNull ViewStub stubText, @NonNull ViewStub stubVideo,
      @NonNull FrameLayout tansferLoading, @NonNull TextView titleTv,
      @NonNull LinearLayout tofriendAvatarLl, @NonNull Button tofriendCancelBt,
      @NonNull EditText tofriendMessageEt, @NonNull TextView tofriendNameTv,
      @NonNull Button tofriendSendBt) {
    this.rootView = rootView;
    this.stubFile = stubFile;
    this.stubLink = stubLink;
    this.stubMultiPicture = stubMultiPicture;
    this.stubPicture = stubPicture;
    this.stubText = stubText;
    this.stubVideo = stubVideo;
    this.tansferLoading = tansferLoading;
    this.titleTv = titleTv;
    this.tofriendAvatarLl = tofriendAvatarLl;
    this.tofriendCancelBt = tofriendCancelBt;
    this.tofriendMessageEt = tofriendMessageEt;
    this.tofriendNameTv = tofriendNameTv;
    this.tofriendSendBt = tofriendSendBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityTransferMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityTransferMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. The manual addView below runs
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.message_activity_transfer_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityTransferMessageBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in the order listed below, each storing its id first. A break
    // therefore leaves id at the earliest missing view, and that is the one reported even when
    // later views are also absent.
    missingId: {
      id = R.id.stub_file;
      ViewStub stubFile = (ViewStub) rootView.findViewById(id);
      if (stubFile == null) {
        break missingId;
      }

      id = R.id.stub_link;
      ViewStub stubLink = (ViewStub) rootView.findViewById(id);
      if (stubLink == null) {
        break missingId;
      }

      id = R.id.stub_multi_picture;
      ViewStub stubMultiPicture = (ViewStub) rootView.findViewById(id);
      if (stubMultiPicture == null) {
        break missingId;
      }

      id = R.id.stub_picture;
      ViewStub stubPicture = (ViewStub) rootView.findViewById(id);
      if (stubPicture == null) {
        break missingId;
      }

      id = R.id.stub_text;
      ViewStub stubText = (ViewStub) rootView.findViewById(id);
      if (stubText == null) {
        break missingId;
      }

      id = R.id.stub_video;
      ViewStub stubVideo = (ViewStub) rootView.findViewById(id);
      if (stubVideo == null) {
        break missingId;
      }

      id = R.id.tansfer_loading;
      FrameLayout tansferLoading = (FrameLayout) rootView.findViewById(id);
      if (tansferLoading == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tofriend_avatar_ll;
      LinearLayout tofriendAvatarLl = (LinearLayout) rootView.findViewById(id);
      if (tofriendAvatarLl == null) {
        break missingId;
      }

      id = R.id.tofriend_cancel_bt;
      Button tofriendCancelBt = (Button) rootView.findViewById(id);
      if (tofriendCancelBt == null) {
        break missingId;
      }

      id = R.id.tofriend_message_et;
      EditText tofriendMessageEt = (EditText) rootView.findViewById(id);
      if (tofriendMessageEt == null) {
        break missingId;
      }

      id = R.id.tofriend_name_tv;
      TextView tofriendNameTv = (TextView) rootView.findViewById(id);
      if (tofriendNameTv == null) {
        break missingId;
      }

      id = R.id.tofriend_send_bt;
      Button tofriendSendBt = (Button) rootView.findViewById(id);
      if (tofriendSendBt == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The cast requires the layout's
      // root to be a LinearLayout.
      return new MessageActivityTransferMessageBinding((LinearLayout) rootView, stubFile, stubLink,
          stubMultiPicture, stubPicture, stubText, stubVideo, tansferLoading, titleTv,
          tofriendAvatarLl, tofriendCancelBt, tofriendMessageEt, tofriendNameTv, tofriendSendBt);
    }
    // For example, if every stub is found but tansfer_loading is not, id holds
    // R.id.tansfer_loading. The message then ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
