/*
 * Binds the share-menu dialog layout to typed fields. The layout has a LinearLayout root holding a
 * title TextView, two RecyclerViews and a cancel TextView. Both inflate overloads lead into bind.
 * bind looks up each child and throws on the first one it cannot find, so any instance that exists
 * has all four views set.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseDialogShareMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView shareMenuBottom;

  @NonNull
  public final TextView shareMenuCancel;

  @NonNull
  public final TextView shareMenuTitle;

  @NonNull
  public final RecyclerView shareMenuTop;

  private BaseDialogShareMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView shareMenuBottom, @NonNull TextView shareMenuCancel,
      @NonNull TextView shareMenuTitle, @NonNull RecyclerView shareMenuTop) {
    this.rootView = rootView;
    this.shareMenuBottom = shareMenuBottom;
    this.shareMenuCancel = shareMenuCancel;
    this.shareMenuTitle = shareMenuTitle;
    this.shareMenuTop = shareMenuTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot derive layout params for the root, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogShareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot stays false,
    // which makes inflate return the layout root itself rather than the parent; that root is what
    // bind expects.
    View root = inflater.inflate(R.layout.base_dialog_share_menu, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogShareMenuBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of the block. If both
    // share_menu_cancel and share_menu_top are absent, only share_menu_cancel is named in the
    // message.
    missingId: {
      id = R.id.share_menu_bottom;
      RecyclerView shareMenuBottom = rootView.findViewById(id);
      if (shareMenuBottom == null) {
        break missingId;
      }

      id = R.id.share_menu_cancel;
      TextView shareMenuCancel = rootView.findViewById(id);
      if (shareMenuCancel == null) {
        break missingId;
      }

      id = R.id.share_menu_title;
      TextView shareMenuTitle = rootView.findViewById(id);
      if (shareMenuTitle == null) {
        break missingId;
      }

      id = R.id.share_menu_top;
      RecyclerView shareMenuTop = rootView.findViewById(id);
      if (shareMenuTop == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed in is not a LinearLayout.
      return new BaseDialogShareMenuBinding((LinearLayout) rootView, shareMenuBottom,
          shareMenuCancel, shareMenuTitle, shareMenuTop);
    }
    // getResourceName turns the integer id into its readable "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
