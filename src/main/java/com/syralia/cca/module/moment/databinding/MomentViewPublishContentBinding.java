/*
 * Gives the publish-content screen typed access to its text input, scroll container, selected-item
 * list and topic flow layout. Callers get an instance from either inflate overload, or from bind
 * on an existing view. bind checks the four IDs in a fixed order and throws on the first one
 * absent, so a returned binding never holds a null view.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.syralia.cca.module.moment.R;

public final class MomentViewPublishContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView selectedListRv;

  @NonNull
  public final FlexboxLayout topicFl;

  private MomentViewPublishContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEt, @NonNull ScrollView scrollView,
      @NonNull RecyclerView selectedListRv, @NonNull FlexboxLayout topicFl) {
    this.rootView = rootView;
    this.contentEt = contentEt;
    this.scrollView = scrollView;
    this.selectedListRv = selectedListRv;
    this.topicFl = topicFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentViewPublishContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by a separate addView rather than by the inflater, so the same root is
   * returned either way; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static MomentViewPublishContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_view_publish_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be the LinearLayout root of this layout, because the constructor call
   * casts it; the lookups search that view and its descendants.
   */
  @NonNull
  public static MomentViewPublishContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentEt;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedListRv;
      RecyclerView selectedListRv = rootView.findViewById(id);
      if (selectedListRv == null) {
        break missingId;
      }

      id = R.id.topicFl;
      FlexboxLayout topicFl = rootView.findViewById(id);
      if (topicFl == null) {
        break missingId;
      }

      return new MomentViewPublishContentBinding((LinearLayout) rootView, contentEt, scrollView,
          selectedListRv, topicFl);
    }
    // id still holds the ID of the lookup that failed, for example R.id.selectedListRv if the list
    // is missing, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
