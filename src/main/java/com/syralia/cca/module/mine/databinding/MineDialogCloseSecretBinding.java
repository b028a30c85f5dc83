/*
 * Wraps the close-secret dialog layout in a holder with typed fields. Both inflate overloads end
 * in bind. bind finds the one required RecyclerView and pairs it with the root LinearLayout, so
 * any caller gets the same check whichever way the view was created.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineDialogCloseSecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView secretList;

  private MineDialogCloseSecretBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView secretList) {
    this.rootView = rootView;
    this.secretList = secretList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogCloseSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogCloseSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is what bind casts.
    // attachToParent true then adds it by hand, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.mine_dialog_close_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogCloseSecretBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single throw below, and id still holds the id that was not
    // found.
    missingId: {
      id = R.id.secretList;
      RecyclerView secretList = (RecyclerView) rootView.findViewById(id);
      if (secretList == null) {
        break missingId;
      }

      return new MineDialogCloseSecretBinding((LinearLayout) rootView, secretList);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
