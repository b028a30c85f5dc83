/*
 * Exposes the views of mine_activity_font as typed final fields: two avatar images, a RecyclerView
 * list, two preview texts and a toolbar. inflate builds the tree and calls bind. bind resolves all
 * six ids in sequence, throws naming the first one that is absent, and only then calls the private
 * constructor. Instances hold view references and keep no other state.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fontMyAvatar;

  @NonNull
  public final ImageView fontOtherAvatar;

  /**
   * The RecyclerView is exposed as it is; this class sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView mineFontItemList;

  @NonNull
  public final TextView mineFontPreviewTextOne;

  @NonNull
  public final TextView mineFontPreviewTextTwo;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * All six parameters are required views, in the order bind looks them up.
   */
  private MineActivityFontBinding(@NonNull LinearLayout rootView, @NonNull ImageView fontMyAvatar,
      @NonNull ImageView fontOtherAvatar, @NonNull RecyclerView mineFontItemList,
      @NonNull TextView mineFontPreviewTextOne, @NonNull TextView mineFontPreviewTextTwo,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.fontMyAvatar = fontMyAvatar;
    this.fontOtherAvatar = fontOtherAvatar;
    this.mineFontItemList = mineFontItemList;
    this.mineFontPreviewTextOne = mineFontPreviewTextOne;
    this.mineFontPreviewTextTwo = mineFontPreviewTextTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is returned detached; layout params from the root's XML attributes are not applied
    // without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mine_activity_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.font_my_avatar;
      ImageView fontMyAvatar = rootView.findViewById(id);
      if (fontMyAvatar == null) {
        break missingId;
      }

      id = R.id.font_other_avatar;
      ImageView fontOtherAvatar = rootView.findViewById(id);
      if (fontOtherAvatar == null) {
        break missingId;
      }

      id = R.id.mine_font_item_list;
      // The type comes from the assignment, so an id that names a view other than a RecyclerView
      // throws ClassCastException here instead of being reported as missing.
      RecyclerView mineFontItemList = rootView.findViewById(id);
      if (mineFontItemList == null) {
        break missingId;
      }

      id = R.id.mine_font_preview_text_one;
      TextView mineFontPreviewTextOne = rootView.findViewById(id);
      if (mineFontPreviewTextOne == null) {
        break missingId;
      }

      id = R.id.mine_font_preview_text_two;
      TextView mineFontPreviewTextTwo = rootView.findViewById(id);
      if (mineFontPreviewTextTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Example: if only mine_font_preview_text_two is absent, the first four lookups succeed, the
      // fifth breaks out, and this constructor is never reached.
      return new MineActivityFontBinding((LinearLayout) rootView, fontMyAvatar, fontOtherAvatar,
          mineFontItemList, mineFontPreviewTextOne, mineFontPreviewTextTwo, toolbar);
    }
    // getResourceName resolves the id against rootView's resources, so the message shows the
    // failed id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
