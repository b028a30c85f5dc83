/*
 * Binds the item_carefully_chosen_announcement layout: a LinearLayout root with a BulletinView
 * from an external library and a TextView. bind looks up bulletin_view and then
 * more_announcemnet_tv, throwing with the name of the first one not found. It casts the root only
 * after both are present. The inflate overloads end in bind, so every way of creating the binding
 * runs that check.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

import me.bakumon.library.view.BulletinView;

public final class ItemCarefullyChosenAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BulletinView bulletinView;

  @NonNull
  public final TextView moreAnnouncemnetTv;

  private ItemCarefullyChosenAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull BulletinView bulletinView, @NonNull TextView moreAnnouncemnetTv) {
    this.rootView = rootView;
    this.bulletinView = bulletinView;
    this.moreAnnouncemnetTv = moreAnnouncemnetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarefullyChosenAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarefullyChosenAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the call returns the inflated root. The
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.item_carefully_chosen_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarefullyChosenAnnouncementBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its resource id.
    int id;
    missingId: {
      id = R.id.bulletin_view;
      // The lookup takes its type from the assignment, so a view with this id that is not a
      // BulletinView throws ClassCastException rather than yielding null.
      BulletinView bulletinView = rootView.findViewById(id);
      if (bulletinView == null) {
        break missingId;
      }

      id = R.id.more_announcemnet_tv;
      TextView moreAnnouncemnetTv = rootView.findViewById(id);
      if (moreAnnouncemnetTv == null) {
        break missingId;
      }

      return new ItemCarefullyChosenAnnouncementBinding((LinearLayout) rootView, bulletinView,
          moreAnnouncemnetTv);
    }
    // For example, with bulletin_view present and more_announcemnet_tv absent, id ends as
    // more_announcemnet_tv and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
