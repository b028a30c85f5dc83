/*
 * Binds the three SettingItemView rows of mine_activity_community_setting to typed final fields.
 * inflate creates the tree and passes it to bind. bind resolves the rows in a fixed order and
 * either returns a binding holding all of them or throws, naming the first id it could not find.
 * Callers read the fields after construction, and nothing is reassigned.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public final class MineActivityCommunitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView settingAutoplayCallshow;

  @NonNull
  public final SettingItemView settingAutoplayCommunity;

  @NonNull
  public final SettingItemView settingAutoplayConversation;

  /**
   * Receives views that bind has already checked, so no field can hold null.
   */
  private MineActivityCommunitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView settingAutoplayCallshow,
      @NonNull SettingItemView settingAutoplayCommunity,
      @NonNull SettingItemView settingAutoplayConversation) {
    this.rootView = rootView;
    this.settingAutoplayCallshow = settingAutoplayCallshow;
    this.settingAutoplayCommunity = settingAutoplayCommunity;
    this.settingAutoplayConversation = settingAutoplayConversation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityCommunitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to anything, so the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityCommunitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach set to false still lets the inflater size the root using the
    // parent's layout params; attaching happens below.
    View root = inflater.inflate(R.layout.mine_activity_community_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityCommunitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.setting_autoplay_callshow;
      // findViewById takes its type from the assignment, so a view with this id that is not a
      // SettingItemView throws ClassCastException before the null check.
      SettingItemView settingAutoplayCallshow = rootView.findViewById(id);
      if (settingAutoplayCallshow == null) {
        break missingId;
      }

      id = R.id.setting_autoplay_community;
      SettingItemView settingAutoplayCommunity = rootView.findViewById(id);
      if (settingAutoplayCommunity == null) {
        break missingId;
      }

      id = R.id.setting_autoplay_conversation;
      SettingItemView settingAutoplayConversation = rootView.findViewById(id);
      if (settingAutoplayConversation == null) {
        break missingId;
      }

      return new MineActivityCommunitySettingBinding((LinearLayout) rootView,
          settingAutoplayCallshow, settingAutoplayCommunity, settingAutoplayConversation);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
