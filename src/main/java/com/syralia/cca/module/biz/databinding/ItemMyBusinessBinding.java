/*
 * Holds typed references to the views of the item_my_business layout, so callers avoid repeated
 * lookups. Callers get an instance in one of two ways: by inflating the layout through an inflate
 * overload, or by wrapping an already inflated view with bind. Both paths end in bind, which
 * resolves every required child ID in a fixed order and throws as soon as one is absent. Two
 * children, check_tv and reason_tv, are not kept as plain views; each is passed to its own binding
 * class. All fields are final and set once in the private constructor, so a binding keeps pointing
 * at the tree it was built from.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.DrawableCenterTextView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;

/**
 * @see R.layout#item_my_business
 * @see R.id#check_tv
 * @see R.id#reason_tv
 */
public final class ItemMyBusinessBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** @see R.id#barrier */
  @NonNull
  public final Barrier barrier;

  /**
   * @see R.id#business_content_view
   * @see com.syralia.cca.module.biz.view.BusinessContentView
   */
  @NonNull
  public final BusinessContentView businessContentView;

  /** @see R.id#check_tv */
  @NonNull
  public final ViewBusinessStatusCheckBinding checkTv;

  /**
   * @see R.id#comment_tv
   * @see com.syralia.cca.module.base.view.DrawableCenterTextView
   */
  @NonNull
  public final DrawableCenterTextView commentTv;

  /**
   * @see R.id#like_tv
   * @see com.syralia.cca.module.base.view.DrawableCenterTextView
   */
  @NonNull
  public final DrawableCenterTextView likeTv;

  /**
   * @see R.id#look_tv
   * @see com.syralia.cca.module.base.view.DrawableCenterTextView
   */
  @NonNull
  public final DrawableCenterTextView lookTv;

  /** @see R.id#reason_tv */
  @NonNull
  public final ViewBusinessStatusErrorBinding reasonTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private ItemMyBusinessBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull BusinessContentView businessContentView,
      @NonNull ViewBusinessStatusCheckBinding checkTv,
      @NonNull DrawableCenterTextView commentTv, @NonNull DrawableCenterTextView likeTv,
      @NonNull DrawableCenterTextView lookTv, @NonNull ViewBusinessStatusErrorBinding reasonTv) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.businessContentView = businessContentView;
    this.checkTv = checkTv;
    this.commentTv = commentTv;
    this.likeTv = likeTv;
    this.lookTv = lookTv;
    this.reasonTv = reasonTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container until a caller adds the view somewhere.
   */
  @NonNull
  public static ItemMyBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives that root. The parent is still passed so the root's layout params
    // are built for it. Adding to the parent is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBusinessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves this block, id still
    // names the first view that was not found; lookups after it are never run.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.business_content_view;
      BusinessContentView businessContentView = rootView.findViewById(id);
      if (businessContentView == null) {
        break missingId;
      }

      id = R.id.check_tv;
      // check_tv is found as a plain View and then handed to ViewBusinessStatusCheckBinding.bind,
      // so the nested layout's own children are resolved by that class.
      View checkTv = rootView.findViewById(id);
      if (checkTv == null) {
        break missingId;
      }
      ViewBusinessStatusCheckBinding viewBusinessStatusCheckBinding = ViewBusinessStatusCheckBinding.bind(checkTv);

      id = R.id.comment_tv;
      DrawableCenterTextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.like_tv;
      DrawableCenterTextView likeTv = rootView.findViewById(id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.look_tv;
      DrawableCenterTextView lookTv = rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.reason_tv;
      View reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }
      // reason_tv is wrapped the same way as check_tv, through its own binding class.
      ViewBusinessStatusErrorBinding viewBusinessStatusErrorBinding = ViewBusinessStatusErrorBinding.bind(reasonTv);

      // Reached only when all seven children were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemMyBusinessBinding((ConstraintLayout) rootView, barrier, businessContentView,
          viewBusinessStatusCheckBinding, commentTv, likeTv, lookTv, viewBusinessStatusErrorBinding);
    }
    // Turns the numeric ID into its resource name, of the form package:id/like_tv for a miss on
    // like_tv, so the message points at the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
