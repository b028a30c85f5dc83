/*
 * Binds the view_schedule_card layout, whose FrameLayout root holds the card container, several
 * text views and a founder area, exposed as eight public fields. inflate builds the tree and
 * passes it to bind, which resolves each child by id in field order and throws on the first one
 * missing. As a result, every field of a returned binding is non-null.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

@SuppressWarnings("all")
public final class ViewScheduleCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as FrameLayout because bind casts
   * the given view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardParent;

  @NonNull
  public final TextView checkDetailTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout founderAreaLl;

  @NonNull
  public final TextView founderTv;

  @NonNull
  public final TextView gotItTv;

  @NonNull
  public final TextView operationTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so instances come only from bind, after all nine views have been found.
   */
  private ViewScheduleCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardParent,
      @NonNull TextView checkDetailTv, @NonNull TextView contentTv,
      @NonNull LinearLayout founderAreaLl, @NonNull TextView founderTv, @NonNull TextView gotItTv,
      @NonNull TextView operationTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.checkDetailTv = checkDetailTv;
    this.contentTv = contentTv;
    this.founderAreaLl = founderAreaLl;
    this.founderTv = founderTv;
    this.gotItTv = gotItTv;
    this.operationTv = operationTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScheduleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView afterwards, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScheduleCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id pointing at the view
    // that was null. For example, a layout lacking gotItTv stops at that step, and operationTv and
    // timeTv are never searched.
    missingId: {
      id = R.id.cardParent;
      LinearLayout cardParent = rootView.findViewById(id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.checkDetailTv;
      TextView checkDetailTv = rootView.findViewById(id);
      if (checkDetailTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.founderAreaLl;
      LinearLayout founderAreaLl = rootView.findViewById(id);
      if (founderAreaLl == null) {
        break missingId;
      }

      id = R.id.founderTv;
      TextView founderTv = rootView.findViewById(id);
      if (founderTv == null) {
        break missingId;
      }

      id = R.id.gotItTv;
      TextView gotItTv = rootView.findViewById(id);
      if (gotItTv == null) {
        break missingId;
      }

      id = R.id.operationTv;
      TextView operationTv = rootView.findViewById(id);
      if (operationTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout. A root of another type
      // fails with ClassCastException even when all children exist.
      return new ViewScheduleCardBinding((FrameLayout) rootView, cardParent, checkDetailTv,
          contentTv, founderAreaLl, founderTv, gotItTv, operationTv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means a required child was absent, and the failure surfaces as a
    // NullPointerException naming that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
