/*
 * Binds the empty-holder fragment layout: one RecyclerView under a RelativeLayout root. inflate
 * loads the layout and passes its root to bind. bind locates the RecyclerView by id and only then
 * builds the holder, so its field is never null. When the list is absent, bind throws naming the
 * missing id instead of returning a partial holder.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineFragmentEmptyHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private MineFragmentEmptyHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentEmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentEmptyHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the layout root for bind. If attachToParent is true, parent must be
    // non-null for the manual addView.
    View root = inflater.inflate(R.layout.mine_fragment_empty_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentEmptyHolderBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out on null; id then names the recyclerview id in the message.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Root must be a RelativeLayout, or the cast throws ClassCastException.
      return new MineFragmentEmptyHolderBinding((RelativeLayout) rootView, recyclerview);
    }
    // The resource name makes the exception name the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
