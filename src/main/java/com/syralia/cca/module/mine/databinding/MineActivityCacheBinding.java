/*
 * Inflates or binds the mine_activity_cache layout and exposes its LinearLayout root, a Button and
 * three TextViews as final fields. Both inflate overloads route the inflated view through bind,
 * which finds each of the four children in a fixed order and either builds the binding or throws
 * naming the first id that could not be found.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineActivityCacheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mineCacheCleanButton;

  @NonNull
  public final TextView mineCacheDetailText;

  @NonNull
  public final TextView mineCacheHintText;

  @NonNull
  public final TextView mineCacheSpaceText;

  /**
   * Receives only references that bind has already checked for null.
   */
  private MineActivityCacheBinding(@NonNull LinearLayout rootView,
      @NonNull Button mineCacheCleanButton, @NonNull TextView mineCacheDetailText,
      @NonNull TextView mineCacheHintText, @NonNull TextView mineCacheSpaceText) {
    this.rootView = rootView;
    this.mineCacheCleanButton = mineCacheCleanButton;
    this.mineCacheDetailText = mineCacheDetailText;
    this.mineCacheHintText = mineCacheHintText;
    this.mineCacheSpaceText = mineCacheSpaceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params suited to it, while false keeps the
    // inflater from attaching.
    View root = inflater.inflate(R.layout.mine_activity_cache, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityCacheBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order is clean button, detail text, hint text, then space text; the first absent one ends
      // the search.
      id = R.id.mine_cache_clean_button;
      Button mineCacheCleanButton = rootView.findViewById(id);
      if (mineCacheCleanButton == null) {
        break missingId;
      }

      id = R.id.mine_cache_detail_text;
      TextView mineCacheDetailText = rootView.findViewById(id);
      if (mineCacheDetailText == null) {
        break missingId;
      }

      id = R.id.mine_cache_hint_text;
      TextView mineCacheHintText = rootView.findViewById(id);
      if (mineCacheHintText == null) {
        break missingId;
      }

      id = R.id.mine_cache_space_text;
      TextView mineCacheSpaceText = rootView.findViewById(id);
      if (mineCacheSpaceText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new MineActivityCacheBinding((LinearLayout) rootView, mineCacheCleanButton,
          mineCacheDetailText, mineCacheHintText, mineCacheSpaceText);
    }
    // For example, if only mine_cache_hint_text is missing, the button and detail text are found,
    // id is the hint id, and the space text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
