/*
 * Binds the mine_mobile_input_text_2 layout: a LinearLayout root holding a code TextView, a delete
 * ImageButton, an EditText and a nested LinearLayout under mine_switch_mobile_code. Both inflate
 * overloads call bind on the inflated root. bind finds the four views in that order and throws a
 * NullPointerException naming the first ID it cannot find. It registers no listeners or text
 * watchers, so the views are wired up by the caller.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineMobileInputText2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mineMobileCode;

  @NonNull
  public final ImageButton mineMobileDelete;

  @NonNull
  public final EditText mineMobileEdit;

  /**
   * A LinearLayout found by lookup, distinct from the root even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout mineSwitchMobileCode;

  private MineMobileInputText2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView mineMobileCode, @NonNull ImageButton mineMobileDelete,
      @NonNull EditText mineMobileEdit, @NonNull LinearLayout mineSwitchMobileCode) {
    this.rootView = rootView;
    this.mineMobileCode = mineMobileCode;
    this.mineMobileDelete = mineMobileDelete;
    this.mineMobileEdit = mineMobileEdit;
    this.mineSwitchMobileCode = mineSwitchMobileCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMobileInputText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMobileInputText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.mine_mobile_input_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMobileInputText2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching. If only mine_mobile_edit is missing, the code and delete
    // views pass and the message names mine_mobile_edit.
    missingId: {
      id = R.id.mine_mobile_code;
      TextView mineMobileCode = rootView.findViewById(id);
      if (mineMobileCode == null) {
        break missingId;
      }

      id = R.id.mine_mobile_delete;
      ImageButton mineMobileDelete = rootView.findViewById(id);
      if (mineMobileDelete == null) {
        break missingId;
      }

      id = R.id.mine_mobile_edit;
      // The result is assigned as an EditText, so a plain TextView under this ID throws
      // ClassCastException instead of reaching the null check.
      EditText mineMobileEdit = rootView.findViewById(id);
      if (mineMobileEdit == null) {
        break missingId;
      }

      id = R.id.mine_switch_mobile_code;
      LinearLayout mineSwitchMobileCode = rootView.findViewById(id);
      if (mineSwitchMobileCode == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the root is then cast to LinearLayout.
      return new MineMobileInputText2Binding((LinearLayout) rootView, mineMobileCode,
          mineMobileDelete, mineMobileEdit, mineSwitchMobileCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
