/*
 * Gives typed access to the CardView root of the base_dialog_layout layout and its buttons, lines,
 * texts, close image and content frame. inflate builds the tree and delegates to bind. bind looks
 * up ten children by id in a fixed order and stops at the first one not found, naming it in the
 * thrown exception. If all are found, it builds the holder with every final field set. The root is
 * stored twice, as the private rootView and as dialogLayout, so both refer to one object.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Never looked up by id: bind assigns the root view itself here, so dialogLayout and getRoot()
   * return the same CardView.
   */
  @NonNull
  public final CardView dialogLayout;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private BaseDialogLayoutBinding(@NonNull CardView rootView, @NonNull View bottomLine,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull ImageView closeIv,
      @NonNull FrameLayout contentLayout, @NonNull CardView dialogLayout,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout titleLayout, @NonNull View topLine,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.dialogLayout = dialogLayout;
    this.llButtons = llButtons;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container; the caller must place the returned getRoot() view
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters because attachToParent is passed as
    // false. Attaching happens on the next lines through addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.base_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: if both close_iv and tv_title are absent, the break after close_iv leaves id
    // holding R.id.close_iv, so only that name reaches the message.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      Button btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup and no null check: this step cannot fail and leaves id unchanged, so a later
      // missing view still reports its own id.
      CardView dialogLayout = (CardView) rootView;

      id = R.id.ll_buttons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's top element is
      // another type.
      return new BaseDialogLayoutBinding((CardView) rootView, bottomLine, btnNegative, btnPositive,
          closeIv, contentLayout, dialogLayout, llButtons, titleLayout, topLine, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id kept in id into its package:type/entry name. The
    // failure surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
