/*
 * Inflates or wraps the mine_activity_secret_findback layout, exposing a RecyclerView named
 * allUsers and a Button named sureBt. The inflate overloads create the tree and delegate to bind,
 * which looks up both views under the root. It returns the holder only when both are found and
 * throws otherwise.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineActivitySecretFindbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allUsers;

  @NonNull
  public final Button sureBt;

  private MineActivitySecretFindbackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allUsers, @NonNull Button sureBt) {
    this.rootView = rootView;
    this.allUsers = allUsers;
    this.sureBt = sureBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySecretFindbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySecretFindbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done unattached so the tree can be bound first; the optional addView then
    // attaches it once.
    View root = inflater.inflate(R.layout.mine_activity_secret_findback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySecretFindbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The Button's layout id is sure_bt while the field is sureBt, so search the layout for
    // sure_bt when renaming. If allUsers is missing, sure_bt is never looked up.
    missingId: {
      id = R.id.allUsers;
      RecyclerView allUsers = rootView.findViewById(id);
      if (allUsers == null) {
        break missingId;
      }

      id = R.id.sure_bt;
      Button sureBt = rootView.findViewById(id);
      if (sureBt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though
      // both child lookups succeeded.
      return new MineActivitySecretFindbackBinding((LinearLayout) rootView, allUsers, sureBt);
    }
    // id holds whichever id failed last, so the exception names exactly one view even when several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
