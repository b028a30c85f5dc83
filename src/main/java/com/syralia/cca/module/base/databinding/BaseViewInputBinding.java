/*
 * Binds an emoji pager that is inflated directly into a caller-supplied parent, so the parent
 * becomes the holder's root. The single inflate method requires a non-null parent and adds the
 * layout's content to it. It then binds the parent, searching its subtree for the pager by ID.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.EmojiPagerGridView;

public final class BaseViewInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmojiPagerGridView baseInputEmojiPager;

  private BaseViewInputBinding(@NonNull View rootView,
      @NonNull EmojiPagerGridView baseInputEmojiPager) {
    this.rootView = rootView;
    this.baseInputEmojiPager = baseInputEmojiPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the content is added to it and it is then used as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the content to the parent.
    inflater.inflate(R.layout.base_view_input, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseViewInputBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.base_input_emoji_pager;
      EmojiPagerGridView baseInputEmojiPager = rootView.findViewById(id);
      if (baseInputEmojiPager == null) {
        break missingId;
      }

      // There is no cast, so the root may be any View type.
      return new BaseViewInputBinding(rootView, baseInputEmojiPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
