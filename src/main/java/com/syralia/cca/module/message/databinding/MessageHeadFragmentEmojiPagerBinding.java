/*
 * Gives typed access to the emoji pager layout: a ConstraintLayout root holding two TextViews and
 * a LinearLayout. The inflate overloads create the tree and hand its root to bind. bind resolves
 * the three children in a fixed order and builds the instance only when all three exist. All
 * references are final, so each binding belongs to exactly one inflated tree.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageHeadFragmentEmojiPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTitleTv;

  @NonNull
  public final LinearLayout recentListRv;

  @NonNull
  public final TextView recentTitleTv;

  private MessageHeadFragmentEmojiPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTitleTv, @NonNull LinearLayout recentListRv,
      @NonNull TextView recentTitleTv) {
    this.rootView = rootView;
    this.allTitleTv = allTitleTv;
    // Typed as a LinearLayout, so the view in the layout under this ID must be one, or the
    // assignment in bind fails with ClassCastException.
    this.recentListRv = recentListRv;
    this.recentTitleTv = recentTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHeadFragmentEmojiPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageHeadFragmentEmojiPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps control of attachment here. The parent still
    // shapes the root's layout params, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.message_head_fragment_emoji_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageHeadFragmentEmojiPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run all_title_tv, recent_list_rv, recent_title_tv. If two are absent, the exception
    // names only the first of them.
    missingId: {
      id = R.id.all_title_tv;
      TextView allTitleTv = rootView.findViewById(id);
      if (allTitleTv == null) {
        break missingId;
      }

      id = R.id.recent_list_rv;
      LinearLayout recentListRv = rootView.findViewById(id);
      if (recentListRv == null) {
        break missingId;
      }

      id = R.id.recent_title_tv;
      TextView recentTitleTv = rootView.findViewById(id);
      if (recentTitleTv == null) {
        break missingId;
      }

      return new MessageHeadFragmentEmojiPagerBinding((ConstraintLayout) rootView, allTitleTv,
          recentListRv, recentTitleTv);
    }
    // Converts the numeric ID into its full resource name, so the message names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
