/*
 * Binds the message_announcement_container layout, whose views include TextViews for the
 * announcement text, an inner ConstraintLayout and an ImageView. inflate inflates the layout and
 * calls bind. bind looks up each child by id in order, except groupAnnouncementCl, which is taken
 * from the root itself. It throws naming the first id it cannot find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageAnnouncementContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView announcementTv;

  @NonNull
  public final TextView checkAllTv;

  /**
   * A ConstraintLayout child found under R.id.content. It is separate from the root, which is
   * exposed as both rootView and groupAnnouncementCl.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView contentLineOneTv;

  @NonNull
  public final TextView contentLineTwoTv;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout groupAnnouncementCl;

  @NonNull
  public final ImageView trumpetIv;

  private MessageAnnouncementContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView announcementTv, @NonNull TextView checkAllTv,
      @NonNull ConstraintLayout content, @NonNull TextView contentLineOneTv,
      @NonNull TextView contentLineTwoTv, @NonNull ConstraintLayout groupAnnouncementCl,
      @NonNull ImageView trumpetIv) {
    this.rootView = rootView;
    this.announcementTv = announcementTv;
    this.checkAllTv = checkAllTv;
    this.content = content;
    this.contentLineOneTv = contentLineOneTv;
    this.contentLineTwoTv = contentLineTwoTv;
    this.groupAnnouncementCl = groupAnnouncementCl;
    this.trumpetIv = trumpetIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAnnouncementContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAnnouncementContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only. parent.addView below attaches the view when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.message_announcement_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAnnouncementContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break exits with the id of the first view not
    // found. A later missing view is not reported while an earlier one is absent.
    missingId: {
      id = R.id.announcement_tv;
      TextView announcementTv = (TextView) rootView.findViewById(id);
      if (announcementTv == null) {
        break missingId;
      }

      id = R.id.check_all_tv;
      TextView checkAllTv = (TextView) rootView.findViewById(id);
      if (checkAllTv == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_line_one_tv;
      TextView contentLineOneTv = (TextView) rootView.findViewById(id);
      if (contentLineOneTv == null) {
        break missingId;
      }

      id = R.id.content_line_two_tv;
      TextView contentLineTwoTv = (TextView) rootView.findViewById(id);
      if (contentLineTwoTv == null) {
        break missingId;
      }

      // Cast from the root with no findViewById, so this step has no null check and cannot break
      // out of the block. It fails only with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout groupAnnouncementCl = (ConstraintLayout) rootView;

      id = R.id.trumpet_iv;
      ImageView trumpetIv = (ImageView) rootView.findViewById(id);
      if (trumpetIv == null) {
        break missingId;
      }

      return new MessageAnnouncementContainerBinding((ConstraintLayout) rootView, announcementTv,
          checkAllTv, content, contentLineOneTv, contentLineTwoTv, groupAnnouncementCl, trumpetIv);
    }
    // For example, a missing trumpet_iv leaves id at R.id.trumpet_iv. getResourceName then
    // produces its full name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
