/*
 * Binds the mine_fragment_mine layout, whose root is a ScrollView, to 25 typed child fields.
 * Either inflate call builds the tree and passes its root to bind. bind looks each view up by id
 * in a fixed order, then builds the binding through the private constructor. Any missing id stops
 * bind with a NullPointerException naming that id, so callers can use every field without null
 * checks.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.LabelView;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineFragmentMineBinding implements ViewBinding {
  /**
   * bind casts the layout root to ScrollView, and getRoot returns it with that narrower type, so
   * callers can use ScrollView methods without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CompletableAvatarView avatarIv;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final SettingItemView callShowSiv;

  @NonNull
  public final TextView fansCountTv;

  @NonNull
  public final RelativeLayout fansCountWrap;

  @NonNull
  public final TextView fansTipTv;

  @NonNull
  public final TextView followCountTv;

  @NonNull
  public final TextView followTipTv;

  @NonNull
  public final TextView friendCountTv;

  @NonNull
  public final TextView friendTipTv;

  @NonNull
  public final TextView groupCountTv;

  @NonNull
  public final TextView groupTipTv;

  @NonNull
  public final TextView imTv;

  @NonNull
  public final SettingItemView inviteSiv;

  @NonNull
  public final LabelView labelView;

  @NonNull
  public final SettingItemView lifeServiceSiv;

  @NonNull
  public final SettingItemView myCommunitySiv;

  @NonNull
  public final SettingItemView myGroupSiv;

  @NonNull
  public final SettingItemView myHomeSiv;

  @NonNull
  public final SettingItemView myOfficialSiv;

  @NonNull
  public final SettingItemView myWalletSiv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView redTv;

  @NonNull
  public final SettingItemView settingSiv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Arguments are positional, in the same alphabetical-by-id order as the fields and as bind's
   * lookups. Many share the TextView or SettingItemView type, so swapping two of them still
   * compiles but wires views to the wrong fields. Adding a view means changing the field, this
   * list, the assignments and bind in matching places.
   */
  private MineFragmentMineBinding(@NonNull ScrollView rootView,
      @NonNull CompletableAvatarView avatarIv, @NonNull ImageView backgroundIv,
      @NonNull SettingItemView callShowSiv, @NonNull TextView fansCountTv,
      @NonNull RelativeLayout fansCountWrap, @NonNull TextView fansTipTv,
      @NonNull TextView followCountTv, @NonNull TextView followTipTv,
      @NonNull TextView friendCountTv, @NonNull TextView friendTipTv,
      @NonNull TextView groupCountTv, @NonNull TextView groupTipTv, @NonNull TextView imTv,
      @NonNull SettingItemView inviteSiv, @NonNull LabelView labelView,
      @NonNull SettingItemView lifeServiceSiv, @NonNull SettingItemView myCommunitySiv,
      @NonNull SettingItemView myGroupSiv, @NonNull SettingItemView myHomeSiv,
      @NonNull SettingItemView myOfficialSiv, @NonNull SettingItemView myWalletSiv,
      @NonNull TextView nameTv, @NonNull TextView redTv,
      @NonNull SettingItemView settingSiv, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backgroundIv = backgroundIv;
    this.callShowSiv = callShowSiv;
    this.fansCountTv = fansCountTv;
    this.fansCountWrap = fansCountWrap;
    this.fansTipTv = fansTipTv;
    this.followCountTv = followCountTv;
    this.followTipTv = followTipTv;
    this.friendCountTv = friendCountTv;
    this.friendTipTv = friendTipTv;
    this.groupCountTv = groupCountTv;
    this.groupTipTv = groupTipTv;
    this.imTv = imTv;
    this.inviteSiv = inviteSiv;
    this.labelView = labelView;
    this.lifeServiceSiv = lifeServiceSiv;
    this.myCommunitySiv = myCommunitySiv;
    this.myGroupSiv = myGroupSiv;
    this.myHomeSiv = myHomeSiv;
    this.myOfficialSiv = myOfficialSiv;
    this.myWalletSiv = myWalletSiv;
    this.nameTv = nameTv;
    this.redTv = redTv;
    this.settingSiv = settingSiv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout_ attributes of the layout's root tag until
    // the caller adds the root somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand below, so passing
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.mine_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the lookups in bind run on the same inflated tree.
    return bind(root);
  }

  @NonNull
  public static MineFragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup so it still holds the failing id at the break. For example,
    // with avatarIv and backgroundIv present but callShowSiv absent, the block exits with id equal
    // to R.id.callShowSiv, and the later lookups never run.
    missingId: {
      id = R.id.avatarIv;
      // findViewById checks rootView and all its descendants, so nesting depth in the layout does
      // not matter. If an id occurs twice, only one match is returned.
      CompletableAvatarView avatarIv = (CompletableAvatarView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.backgroundIv;
      ImageView backgroundIv = (ImageView) rootView.findViewById(id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.callShowSiv;
      SettingItemView callShowSiv = (SettingItemView) rootView.findViewById(id);
      if (callShowSiv == null) {
        break missingId;
      }

      id = R.id.fansCountTv;
      TextView fansCountTv = (TextView) rootView.findViewById(id);
      if (fansCountTv == null) {
        break missingId;
      }

      id = R.id.fansCountWrap;
      // The layout must declare this id on a RelativeLayout. Another type passes the null check
      // but fails this cast with ClassCastException.
      RelativeLayout fansCountWrap = (RelativeLayout) rootView.findViewById(id);
      if (fansCountWrap == null) {
        break missingId;
      }

      id = R.id.fansTipTv;
      TextView fansTipTv = (TextView) rootView.findViewById(id);
      if (fansTipTv == null) {
        break missingId;
      }

      id = R.id.followCountTv;
      TextView followCountTv = (TextView) rootView.findViewById(id);
      if (followCountTv == null) {
        break missingId;
      }

      id = R.id.followTipTv;
      TextView followTipTv = (TextView) rootView.findViewById(id);
      if (followTipTv == null) {
        break missingId;
      }

      id = R.id.friendCountTv;
      TextView friendCountTv = (TextView) rootView.findViewById(id);
      if (friendCountTv == null) {
        break missingId;
      }

      id = R.id.friendTipTv;
      TextView friendTipTv = (TextView) rootView.findViewById(id);
      if (friendTipTv == null) {
        break missingId;
      }

      id = R.id.groupCountTv;
      TextView groupCountTv = (TextView) rootView.findViewById(id);
      if (groupCountTv == null) {
        break missingId;
      }

      id = R.id.groupTipTv;
      TextView groupTipTv = (TextView) rootView.findViewById(id);
      if (groupTipTv == null) {
        break missingId;
      }

      id = R.id.imTv;
      TextView imTv = (TextView) rootView.findViewById(id);
      if (imTv == null) {
        break missingId;
      }

      id = R.id.inviteSiv;
      SettingItemView inviteSiv = (SettingItemView) rootView.findViewById(id);
      if (inviteSiv == null) {
        break missingId;
      }

      id = R.id.labelView;
      // CompletableAvatarView, LabelView, SettingItemView and ToolbarView come from the base
      // module. Their tags in the layout must match these classes for the casts to hold.
      LabelView labelView = (LabelView) rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.lifeServiceSiv;
      SettingItemView lifeServiceSiv = (SettingItemView) rootView.findViewById(id);
      if (lifeServiceSiv == null) {
        break missingId;
      }

      id = R.id.myCommunitySiv;
      SettingItemView myCommunitySiv = (SettingItemView) rootView.findViewById(id);
      if (myCommunitySiv == null) {
        break missingId;
      }

      id = R.id.myGroupSiv;
      SettingItemView myGroupSiv = (SettingItemView) rootView.findViewById(id);
      if (myGroupSiv == null) {
        break missingId;
      }

      id = R.id.myHomeSiv;
      SettingItemView myHomeSiv = (SettingItemView) rootView.findViewById(id);
      if (myHomeSiv == null) {
        break missingId;
      }

      id = R.id.myOfficialSiv;
      SettingItemView myOfficialSiv = (SettingItemView) rootView.findViewById(id);
      if (myOfficialSiv == null) {
        break missingId;
      }

      id = R.id.myWalletSiv;
      SettingItemView myWalletSiv = (SettingItemView) rootView.findViewById(id);
      if (myWalletSiv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.redTv;
      TextView redTv = (TextView) rootView.findViewById(id);
      if (redTv == null) {
        break missingId;
      }

      id = R.id.settingSiv;
      SettingItemView settingSiv = (SettingItemView) rootView.findViewById(id);
      if (settingSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The last lookup: reaching the return below means all 25 ids were found.
      ToolbarView toolbar = (ToolbarView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds. If the layout's root tag
      // stops being a ScrollView, this line throws ClassCastException, not the missing-view error.
      return new MineFragmentMineBinding((ScrollView) rootView, avatarIv, backgroundIv, callShowSiv,
          fansCountTv, fansCountWrap, fansTipTv, followCountTv, followTipTv, friendCountTv,
          friendTipTv, groupCountTv, groupTipTv, imTv, inviteSiv, labelView, lifeServiceSiv,
          myCommunitySiv, myGroupSiv, myHomeSiv, myOfficialSiv, myWalletSiv, nameTv, redTv,
          settingSiv, toolbar);
    }
    // getResourceName returns the package:type/entry form, so a missing callShowSiv gives a
    // message ending in id/callShowSiv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
