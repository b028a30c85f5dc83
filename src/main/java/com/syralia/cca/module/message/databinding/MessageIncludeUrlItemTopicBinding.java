/*
 * Gives typed access to the child views of the message_include_url_item_topic layout, rooted at a
 * ShadowBackgroundView. inflate builds the view tree, optionally adds it to a parent and passes it
 * to bind, which checks four children by id in order and stores them with the root; the first
 * absent id ends binding with an exception.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageIncludeUrlItemTopicBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final LinearLayout topicDescIconWrap;

  @NonNull
  public final TextView topicDescTv;

  @NonNull
  public final ImageView topicIconIv;

  @NonNull
  public final TextView topicNameTv;

  /**
   * Same object as rootView, filled by casting the root rather than searching.
   */
  @NonNull
  public final ShadowBackgroundView topicParent;

  private MessageIncludeUrlItemTopicBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull LinearLayout topicDescIconWrap, @NonNull TextView topicDescTv,
      @NonNull ImageView topicIconIv, @NonNull TextView topicNameTv,
      @NonNull ShadowBackgroundView topicParent) {
    this.rootView = rootView;
    this.topicDescIconWrap = topicDescIconWrap;
    this.topicDescTv = topicDescTv;
    this.topicIconIv = topicIconIv;
    this.topicNameTv = topicNameTv;
    this.topicParent = topicParent;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeUrlItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given layout params from a parent nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeUrlItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_include_url_item_topic, parent, false);
    // Reached only when attachToParent is true, and then parent must be non-null; adding by hand
    // keeps the inflated root as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeUrlItemTopicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.topic_desc_icon_wrap;
      // Searches rootView and its descendants; a view with this id but of another class throws
      // ClassCastException at this assignment.
      LinearLayout topicDescIconWrap = rootView.findViewById(id);
      if (topicDescIconWrap == null) {
        break missingId;
      }

      id = R.id.topic_desc_tv;
      TextView topicDescTv = rootView.findViewById(id);
      if (topicDescTv == null) {
        break missingId;
      }

      id = R.id.topic_icon_iv;
      ImageView topicIconIv = rootView.findViewById(id);
      if (topicIconIv == null) {
        break missingId;
      }

      id = R.id.topic_name_tv;
      TextView topicNameTv = rootView.findViewById(id);
      if (topicNameTv == null) {
        break missingId;
      }

      // The root must be a ShadowBackgroundView, or this cast throws ClassCastException.
      ShadowBackgroundView topicParent = (ShadowBackgroundView) rootView;

      return new MessageIncludeUrlItemTopicBinding((ShadowBackgroundView) rootView,
          topicDescIconWrap, topicDescTv, topicIconIv, topicNameTv, topicParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
