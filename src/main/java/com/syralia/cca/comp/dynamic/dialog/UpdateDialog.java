package com.syralia.cca.comp.dynamic.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.dynamic.R;
import com.syralia.cca.module.base.BaseApplication;

public class UpdateDialog {
  public interface ConfirmListener {
    void onConfirm();
  }
  
  /**
   * Builds a fixed-size dialog that an outside touch cannot close. The sizes are in dp and
   * converted for the activity's density, so 280 dp becomes 840 px at 3x.
   */
  private static AppCompatDialog createDialog(Activity paramActivity, View paramView) {
    AppCompatDialog appCompatDialog = new AppCompatDialog(paramActivity);
    appCompatDialog.setContentView(paramView);
    appCompatDialog.setCanceledOnTouchOutside(false);
    appCompatDialog.getWindow().setBackgroundDrawableResource(17170445);
    WindowManager.LayoutParams layoutParams = appCompatDialog.getWindow().getAttributes();
    layoutParams.width = DensityUtils.dp2px(paramActivity, 280.0F);
    layoutParams.height = DensityUtils.dp2px(paramActivity, 423.0F);
    appCompatDialog.getWindow().setAttributes(layoutParams);
    return appCompatDialog;
  }
  
  /**
   * paramString1 is the version text and paramString2 the update log. With paramBoolean true the
   * normal button row is hidden and only the force button shows. Either listener may be null.
   */
  public static AppCompatDialog showUpdateDialog(Activity paramActivity, ConfirmListener paramConfirmListener, CancelListener paramCancelListener, String paramString1, String paramString2, boolean paramBoolean) {
    View view = LayoutInflater.from(paramActivity).inflate(R.layout.base_update_dialog, null, false);
    if (paramBoolean) {
      view.findViewById(R.id.base_update_button_layout).setVisibility(View.GONE);
      view.findViewById(R.id.base_update_force).setVisibility(View.VISIBLE);
    } 
    AppCompatDialog appCompatDialog = createDialog(paramActivity, view);
    appCompatDialog.setCanceledOnTouchOutside(false);
    // The back key cannot close it either, so the user has to press a button. Each button calls
    // its listener first and then dismisses.
    appCompatDialog.setCancelable(false);
    view.findViewById(R.id.base_update_force).setOnClickListener(v -> {
          if (paramConfirmListener != null)
            paramConfirmListener.onConfirm(); 
          appCompatDialog.dismiss();
        });
    view.findViewById(R.id.base_update_sure).setOnClickListener(v -> {
          if (paramConfirmListener != null)
            paramConfirmListener.onConfirm(); 
          appCompatDialog.dismiss();
        });
    view.findViewById(R.id.base_update_cancel).setOnClickListener(v -> {
          if (paramCancelListener != null)
            paramCancelListener.onCancel(); 
          appCompatDialog.dismiss();
        });
    String str = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.found_new_version) + " v" + paramString1;
    ((TextView)view.findViewById(R.id.base_update_title)).setText(paramString1);
    ((TextView)view.findViewById(R.id.base_update_content)).setText(paramString2);
    appCompatDialog.show();
    return appCompatDialog;
  }
  
  public static interface CancelListener {
    void onCancel();
  }
}
