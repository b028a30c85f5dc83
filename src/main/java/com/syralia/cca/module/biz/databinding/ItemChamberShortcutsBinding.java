/*
 * Wraps the item_chamber_shortcuts layout, whose CardView root holds one TextView reached through
 * shortcutTv. inflate creates the tree and hands it to bind, which finds the text view by id and
 * throws a NullPointerException naming that id when the view is absent.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemChamberShortcutsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView shortcutTv;

  /**
   * Reached only through bind, so shortcutTv is never null in a built instance.
   */
  private ItemChamberShortcutsBinding(@NonNull CardView rootView, @NonNull TextView shortcutTv) {
    this.rootView = rootView;
    this.shortcutTv = shortcutTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChamberShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChamberShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the explicit addView runs after inflation and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chamber_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChamberShortcutsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.shortcut_tv;
      TextView shortcutTv = rootView.findViewById(id);
      if (shortcutTv == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout root is some other
      // view type.
      return new ItemChamberShortcutsBinding((CardView) rootView, shortcutTv);
    }
    // A missing view is reported by name, e.g. "com.syralia.cca.module.biz:id/shortcut_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
