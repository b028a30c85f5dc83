/*
 * Binds the fragment-manager layout, giving typed access to its LinearLayout root and the
 * FrameLayout container inside it. inflate creates the layout and passes it to bind, which
 * requires the container id to be present and reuses the root itself as rootLayout.
 */
package com.syralia.mediaeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.mediaeditor.R;

public final class MediaEditorActivityFragManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout rootLayout;

  private MediaEditorActivityFragManagerBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout container, @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.container = container;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaEditorActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaEditorActivityFragManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding happens below. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.media_editor_activity_frag_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaEditorActivityFragManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so the error after the block can name the view that was not found.
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new MediaEditorActivityFragManagerBinding((LinearLayout) rootView, container,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
