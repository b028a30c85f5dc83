/*
 * Wraps the mine_activity_currency layout and exposes five SettingItemView rows as typed fields.
 * Control runs from inflate to bind to the private constructor. bind checks each id in declaration
 * order and constructs the binding only once all five are found; otherwise it throws with the name
 * of the first missing id. The root is kept so that getRoot can return it.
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

public final class MineActivityCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView mineChatBackground;

  @NonNull
  public final SettingItemView mineSyraliaSkin;

  @NonNull
  public final SettingItemView mineSecretItemCache;

  @NonNull
  public final SettingItemView mineSecretItemCommunity;

  @NonNull
  public final SettingItemView mineSecretItemLanguage;

  /**
   * The parameter order matches the order in which bind resolves the ids. All five rows are
   * required and none is optional.
   */
  private MineActivityCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineChatBackground, @NonNull SettingItemView mineSyraliaSkin,
      @NonNull SettingItemView mineSecretItemCache,
      @NonNull SettingItemView mineSecretItemCommunity,
      @NonNull SettingItemView mineSecretItemLanguage) {
    this.rootView = rootView;
    this.mineChatBackground = mineChatBackground;
    this.mineSyraliaSkin = mineSyraliaSkin;
    this.mineSecretItemCache = mineSecretItemCache;
    this.mineSecretItemCommunity = mineSecretItemCommunity;
    this.mineSecretItemLanguage = mineSecretItemLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than View through the
    // covariant override.
    return rootView;
  }

  @NonNull
  public static MineActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height are not turned into layout
    // params until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_activity_currency, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityCurrencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mine_chat_background;
      SettingItemView mineChatBackground = rootView.findViewById(id);
      if (mineChatBackground == null) {
        break missingId;
      }

      id = R.id.mine_syralia_skin;
      SettingItemView mineSyraliaSkin = rootView.findViewById(id);
      if (mineSyraliaSkin == null) {
        break missingId;
      }

      // The order of the checks decides the error. If the cache row and the language row are both
      // missing, the message names mine_secret_item_cache because its check runs first.
      id = R.id.mine_secret_item_cache;
      SettingItemView mineSecretItemCache = rootView.findViewById(id);
      if (mineSecretItemCache == null) {
        break missingId;
      }

      id = R.id.mine_secret_item_community;
      SettingItemView mineSecretItemCommunity = rootView.findViewById(id);
      if (mineSecretItemCommunity == null) {
        break missingId;
      }

      id = R.id.mine_secret_item_language;
      SettingItemView mineSecretItemLanguage = rootView.findViewById(id);
      if (mineSecretItemLanguage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MineActivityCurrencyBinding((LinearLayout) rootView, mineChatBackground,
          mineSyraliaSkin, mineSecretItemCache, mineSecretItemCommunity, mineSecretItemLanguage);
    }
    // id still holds the id whose lookup returned null, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
