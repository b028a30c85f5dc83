/*
 * Binds the group chat settings layout to typed fields, so callers reach its toolbar, setting
 * rows, button, text and container views without doing their own lookups. Both inflate overloads
 * end in bind. bind resolves all seventeen child ids under the root and passes the results to the
 * private constructor. A binding therefore exists only once every required view has been found.
 * All fields are final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

/**
 * {@link ViewBinding} for {@code people_activity_chat_setting_for_group.xml}.
 */
public final class PeopleActivityChatSettingForGroupBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind and returns it from getRoot. It is private so callers
   * reach it only through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type must match the widget class in the layout, or be a supertype of it.
   * bind assigns the generic findViewById result to these types, and a mismatch throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final SettingItemView announcementSiv;

  @NonNull
  public final LinearLayout bannedWrap;

  @NonNull
  public final SettingItemView blockSiv;

  @NonNull
  public final SettingItemView clearSiv;

  @NonNull
  public final Button deleteBt;

  @NonNull
  public final SettingItemView dndSiv;

  @NonNull
  public final TextView lookMoreTv;

  @NonNull
  public final FrameLayout memberListRv;

  @NonNull
  public final SettingItemView nameSiv;

  @NonNull
  public final SettingItemView nickNameSiv;

  @NonNull
  public final SettingItemView qrCodeSiv;

  @NonNull
  public final SettingItemView reportSiv;

  @NonNull
  public final SettingItemView saveSiv;

  @NonNull
  public final SettingItemView searchSiv;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final SettingItemView topSiv;

  @NonNull
  public final SettingItemView transferSiv;

  private PeopleActivityChatSettingForGroupBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView announcementSiv, @NonNull LinearLayout bannedWrap,
      @NonNull SettingItemView blockSiv, @NonNull SettingItemView clearSiv,
      @NonNull Button deleteBt, @NonNull SettingItemView dndSiv, @NonNull TextView lookMoreTv,
      @NonNull FrameLayout memberListRv, @NonNull SettingItemView nameSiv,
      @NonNull SettingItemView nickNameSiv, @NonNull SettingItemView qrCodeSiv,
      @NonNull SettingItemView reportSiv, @NonNull SettingItemView saveSiv,
      @NonNull SettingItemView searchSiv, @NonNull ToolbarView toolbar,
      @NonNull SettingItemView topSiv, @NonNull SettingItemView transferSiv) {
    this.rootView = rootView;
    this.announcementSiv = announcementSiv;
    this.bannedWrap = bannedWrap;
    this.blockSiv = blockSiv;
    this.clearSiv = clearSiv;
    this.deleteBt = deleteBt;
    this.dndSiv = dndSiv;
    this.lookMoreTv = lookMoreTv;
    this.memberListRv = memberListRv;
    this.nameSiv = nameSiv;
    this.nickNameSiv = nickNameSiv;
    this.qrCodeSiv = qrCodeSiv;
    this.reportSiv = reportSiv;
    this.saveSiv = saveSiv;
    this.searchSiv = searchSiv;
    this.toolbar = toolbar;
    this.topSiv = topSiv;
    this.transferSiv = transferSiv;
  }

  /**
   * Returns the same LinearLayout on every call, because the field is final.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The new tree is not attached anywhere. With no parent,
   * the inflater builds no LayoutParams for the root from its layout_ attributes.
   */
  @NonNull
  public static PeopleActivityChatSettingForGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityChatSettingForGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root rather than parent.
    // Passing parent still lets the inflater build matching LayoutParams, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.people_activity_chat_setting_for_group, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it has just been attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required ids, including one inflated elsewhere.
   * rootView itself must be a LinearLayout because of the cast in the final return.
   */
  @NonNull
  public static PeopleActivityChatSettingForGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    // A failed check breaks out of this labeled block and skips the return. id still holds the
    // value that was just looked up, and the error path below uses it. When every check passes,
    // the block returns and the code after it never runs.
    missingId: {
      id = R.id.announcementSiv;
      // findViewById checks rootView itself and then its descendants. If an id appears more than
      // once, the first match found is used.
      SettingItemView announcementSiv = rootView.findViewById(id);
      if (announcementSiv == null) {
        break missingId;
      }

      id = R.id.bannedWrap;
      LinearLayout bannedWrap = rootView.findViewById(id);
      if (bannedWrap == null) {
        break missingId;
      }

      id = R.id.blockSiv;
      SettingItemView blockSiv = rootView.findViewById(id);
      if (blockSiv == null) {
        break missingId;
      }

      id = R.id.clearSiv;
      SettingItemView clearSiv = rootView.findViewById(id);
      if (clearSiv == null) {
        break missingId;
      }

      id = R.id.deleteBt;
      Button deleteBt = rootView.findViewById(id);
      if (deleteBt == null) {
        break missingId;
      }

      id = R.id.dndSiv;
      SettingItemView dndSiv = rootView.findViewById(id);
      if (dndSiv == null) {
        break missingId;
      }

      id = R.id.lookMoreTv;
      TextView lookMoreTv = rootView.findViewById(id);
      if (lookMoreTv == null) {
        break missingId;
      }

      id = R.id.memberListRv;
      FrameLayout memberListRv = rootView.findViewById(id);
      if (memberListRv == null) {
        break missingId;
      }

      id = R.id.nameSiv;
      SettingItemView nameSiv = rootView.findViewById(id);
      if (nameSiv == null) {
        break missingId;
      }

      id = R.id.nickNameSiv;
      SettingItemView nickNameSiv = rootView.findViewById(id);
      if (nickNameSiv == null) {
        break missingId;
      }

      id = R.id.qrCodeSiv;
      SettingItemView qrCodeSiv = rootView.findViewById(id);
      if (qrCodeSiv == null) {
        break missingId;
      }

      id = R.id.reportSiv;
      SettingItemView reportSiv = rootView.findViewById(id);
      if (reportSiv == null) {
        break missingId;
      }

      id = R.id.saveSiv;
      SettingItemView saveSiv = rootView.findViewById(id);
      if (saveSiv == null) {
        break missingId;
      }

      id = R.id.searchSiv;
      SettingItemView searchSiv = rootView.findViewById(id);
      if (searchSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSiv;
      SettingItemView topSiv = rootView.findViewById(id);
      if (topSiv == null) {
        break missingId;
      }

      id = R.id.transferSiv;
      SettingItemView transferSiv = rootView.findViewById(id);
      if (transferSiv == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PeopleActivityChatSettingForGroupBinding((LinearLayout) rootView,
          announcementSiv, bannedWrap, blockSiv, clearSiv, deleteBt, dndSiv, lookMoreTv,
          memberListRv, nameSiv, nickNameSiv, qrCodeSiv, reportSiv, saveSiv, searchSiv, toolbar,
          topSiv, transferSiv);
    }
    // Converts the numeric id into its package:type/entry resource name for a readable message.
    // For example, if dndSiv and topSiv are both absent, the checks stop at dndSiv because it is
    // checked earlier. The message then names only dndSiv, and topSiv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
