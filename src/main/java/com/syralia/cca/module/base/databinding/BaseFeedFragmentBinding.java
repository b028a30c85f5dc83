/*
 * Binds the base_feed_fragment layout, a ConstraintLayout root whose single child of interest is
 * the SimpleDataListComponentView. inflate builds the tree and hands the root to bind. bind
 * resolves that child by id and throws a NullPointerException naming the id if it is absent, so
 * dataComponentView is never null.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;

public final class BaseFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  private BaseFeedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent layout params apply and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root; the parent only sets its
    // layout params.
    View root = inflater.inflate(R.layout.base_feed_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFeedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dataComponentView;
      // findViewById searches the whole tree, so the component may sit at any depth under the
      // root.
      SimpleDataListComponentView dataComponentView = rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new BaseFeedFragmentBinding((ConstraintLayout) rootView, dataComponentView);
    }
    // The message carries the id's full resource name, such as the package-qualified
    // dataComponentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
