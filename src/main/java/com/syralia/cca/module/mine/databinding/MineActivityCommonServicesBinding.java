/*
 * Gives typed access to the single required LinearLayout of the mine_activity_common_services
 * layout. Both inflate overloads build the view tree and hand it to bind, and bind can also wrap a
 * tree inflated elsewhere. A binding exists only once its lookup has succeeded, and its fields
 * never change after that.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineActivityCommonServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listWrap;

  /**
   * Private, so every instance comes from bind, after listWrap has been found non-null.
   */
  private MineActivityCommonServicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listWrap) {
    this.rootView = rootView;
    this.listWrap = listWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityCommonServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_*
    // attributes on the layout's root are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityCommonServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view separately; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_activity_common_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityCommonServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_wrap;
      LinearLayout listWrap = rootView.findViewById(id);
      if (listWrap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MineActivityCommonServicesBinding((LinearLayout) rootView, listWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
