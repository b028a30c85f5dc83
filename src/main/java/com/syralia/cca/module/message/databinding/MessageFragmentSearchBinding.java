/*
 * Holds typed references to the children of the search layout, whose root is a NestedScrollView.
 * Each inflate overload builds the view tree and passes its root to bind. bind can also be called
 * on a root inflated elsewhere. bind finds every required child by ID and only then creates the
 * instance, so a binding never holds a missing view.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout listWrap;

  @NonNull
  public final FrameLayout noInputWrap;

  @NonNull
  public final FrameLayout noResultWrap;

  private MessageFragmentSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout listWrap, @NonNull FrameLayout noInputWrap,
      @NonNull FrameLayout noResultWrap) {
    this.rootView = rootView;
    this.listWrap = listWrap;
    this.noInputWrap = noInputWrap;
    this.noResultWrap = noResultWrap;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached, and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // by the check below. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.message_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. A break therefore reaches the throw still holding the ID of
    // the first missing view, and the later lookups are skipped.
    missingId: {
      id = R.id.listWrap;
      LinearLayout listWrap = rootView.findViewById(id);
      if (listWrap == null) {
        break missingId;
      }

      id = R.id.noInputWrap;
      FrameLayout noInputWrap = rootView.findViewById(id);
      if (noInputWrap == null) {
        break missingId;
      }

      id = R.id.noResultWrap;
      FrameLayout noResultWrap = rootView.findViewById(id);
      if (noResultWrap == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new MessageFragmentSearchBinding((NestedScrollView) rootView, listWrap, noInputWrap,
          noResultWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
