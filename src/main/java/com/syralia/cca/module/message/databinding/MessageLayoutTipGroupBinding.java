/*
 * Binds message_layout_tip_group: a LinearLayout root holding four tip views, DozeTipLayout,
 * NetworkErrorTipLayout, PcLoginTipLayout and PermissionTipLayout, each found by ID. inflate
 * inflates the layout and hands its root to bind. bind looks the four up in that order and throws
 * a NullPointerException naming the first missing ID. tipGroupLayout and getRoot both return the
 * root itself. This class holds each tip view only as a whole and binds none of their inner
 * children.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.responsibility.DozeTipLayout;
import com.syralia.cca.module.message.components.responsibility.NetworkErrorTipLayout;
import com.syralia.cca.module.message.components.responsibility.PcLoginTipLayout;
import com.syralia.cca.module.message.components.responsibility.PermissionTipLayout;

public final class MessageLayoutTipGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DozeTipLayout dozeTipLayout;

  @NonNull
  public final NetworkErrorTipLayout networkErrorTipLayout;

  @NonNull
  public final PcLoginTipLayout pcLoginTipLayout;

  @NonNull
  public final PermissionTipLayout permissionTipLayout;

  @NonNull
  public final LinearLayout tipGroupLayout;

  private MessageLayoutTipGroupBinding(@NonNull LinearLayout rootView,
      @NonNull DozeTipLayout dozeTipLayout, @NonNull NetworkErrorTipLayout networkErrorTipLayout,
      @NonNull PcLoginTipLayout pcLoginTipLayout,
      @NonNull PermissionTipLayout permissionTipLayout, @NonNull LinearLayout tipGroupLayout) {
    this.rootView = rootView;
    this.dozeTipLayout = dozeTipLayout;
    this.networkErrorTipLayout = networkErrorTipLayout;
    this.pcLoginTipLayout = pcLoginTipLayout;
    this.permissionTipLayout = permissionTipLayout;
    this.tipGroupLayout = tipGroupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutTipGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutTipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives layout params here; attaching is done separately below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_layout_tip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutTipGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup is typed by assignment: findViewById returns whatever view has the ID, so a view
    // with the right ID but a different class throws ClassCastException rather than reaching the
    // null check.
    missingId: {
      id = R.id.dozeTipLayout;
      DozeTipLayout dozeTipLayout = rootView.findViewById(id);
      if (dozeTipLayout == null) {
        break missingId;
      }

      id = R.id.networkErrorTipLayout;
      NetworkErrorTipLayout networkErrorTipLayout = rootView.findViewById(id);
      if (networkErrorTipLayout == null) {
        break missingId;
      }

      id = R.id.pcLoginTipLayout;
      PcLoginTipLayout pcLoginTipLayout = rootView.findViewById(id);
      if (pcLoginTipLayout == null) {
        break missingId;
      }

      id = R.id.permissionTipLayout;
      PermissionTipLayout permissionTipLayout = rootView.findViewById(id);
      if (permissionTipLayout == null) {
        break missingId;
      }

      // Taken from the root after the four lookups, so a missing ID is reported ahead of a root
      // type mismatch.
      LinearLayout tipGroupLayout = (LinearLayout) rootView;

      return new MessageLayoutTipGroupBinding((LinearLayout) rootView, dozeTipLayout,
          networkErrorTipLayout, pcLoginTipLayout, permissionTipLayout, tipGroupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
