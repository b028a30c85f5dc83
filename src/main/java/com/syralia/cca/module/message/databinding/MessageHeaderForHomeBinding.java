/*
 * Binds the home message header layout, a LinearLayout root, to typed fields for its ten required
 * children. These are three text labels, each paired with a separate tip view, two constraint
 * guidelines, a TipGroupLayout and a ToolbarView. Callers reach the instance through an inflate
 * overload, which inflates and then delegates to bind, or through bind on an existing root. bind
 * checks the children one by one in declaration order and aborts at the first absent ID. Only
 * after all ten are found does it call the private constructor, so no field is ever null.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.responsibility.TipGroupLayout;

public final class MessageHeaderForHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view type under this ID is accepted without a cast failure. The
   * same holds for interactionTipView and noticeTipView.
   */
  @NonNull
  public final View eventTipView;

  @NonNull
  public final TextView eventTv;

  @NonNull
  public final View interactionTipView;

  @NonNull
  public final TextView interactionTv;

  /**
   * Guidelines are views in the tree, so they are looked up and required like any other child even
   * though they draw nothing.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final View noticeTipView;

  @NonNull
  public final TextView noticeTv;

  @NonNull
  public final TipGroupLayout tipGroupLayout;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private MessageHeaderForHomeBinding(@NonNull LinearLayout rootView, @NonNull View eventTipView,
      @NonNull TextView eventTv, @NonNull View interactionTipView,
      @NonNull TextView interactionTv, @NonNull Guideline line1, @NonNull Guideline line2,
      @NonNull View noticeTipView, @NonNull TextView noticeTv,
      @NonNull TipGroupLayout tipGroupLayout, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.eventTipView = eventTipView;
    this.eventTv = eventTv;
    this.interactionTipView = interactionTipView;
    this.interactionTv = interactionTv;
    this.line1 = line1;
    this.line2 = line2;
    this.noticeTipView = noticeTipView;
    this.noticeTv = noticeTv;
    this.tipGroupLayout = tipGroupLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHeaderForHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageHeaderForHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attaching happens just below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_header_for_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageHeaderForHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in the order of the fields. id is reassigned before each, so after a break
    // it names the first view not found; for example, a layout lacking line2 reports line2 even if
    // toolbar is also absent.
    missingId: {
      id = R.id.eventTipView;
      View eventTipView = rootView.findViewById(id);
      if (eventTipView == null) {
        break missingId;
      }

      id = R.id.eventTv;
      TextView eventTv = rootView.findViewById(id);
      if (eventTv == null) {
        break missingId;
      }

      id = R.id.interactionTipView;
      View interactionTipView = rootView.findViewById(id);
      if (interactionTipView == null) {
        break missingId;
      }

      id = R.id.interactionTv;
      TextView interactionTv = rootView.findViewById(id);
      if (interactionTv == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.noticeTipView;
      View noticeTipView = rootView.findViewById(id);
      if (noticeTipView == null) {
        break missingId;
      }

      id = R.id.noticeTv;
      TextView noticeTv = rootView.findViewById(id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.tipGroupLayout;
      TipGroupLayout tipGroupLayout = rootView.findViewById(id);
      if (tipGroupLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new MessageHeaderForHomeBinding((LinearLayout) rootView, eventTipView, eventTv,
          interactionTipView, interactionTv, line1, line2, noticeTipView, noticeTv, tipGroupLayout,
          toolbar);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
