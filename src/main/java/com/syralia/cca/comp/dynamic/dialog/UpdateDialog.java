/*
 * Builds and shows the app-update prompt as a fixed-size AppCompatDialog that cannot be cancelled.
 * showUpdateDialog inflates base_update_dialog and picks either the normal button row or the
 * single force button. It wires each button to its listener and then to dismiss, fills the title
 * and content text, and shows the dialog. The shown dialog is returned so the caller can keep it
 * and dismiss it later. createDialog only sets the content view, the window background and the
 * window size.
 */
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
  /**
   * Called by both the sure button and the force button.
   */
  public interface ConfirmListener {
    void onConfirm();
  }
  
  private static AppCompatDialog createDialog(Activity activity, View contentView) {
    AppCompatDialog appCompatDialog = new AppCompatDialog(activity);
    appCompatDialog.setContentView(contentView);
    appCompatDialog.setCanceledOnTouchOutside(false);
    appCompatDialog.getWindow().setBackgroundDrawableResource(17170445);
    WindowManager.LayoutParams layoutParams = appCompatDialog.getWindow().getAttributes();
    // Sizes are given in dp and converted to pixels for the activity's display, so the window is
    // 280 by 423 dp on any density.
    layoutParams.width = DensityUtils.dp2px(activity, 280.0F);
    layoutParams.height = DensityUtils.dp2px(activity, 423.0F);
    appCompatDialog.getWindow().setAttributes(layoutParams);
    return appCompatDialog;
  }
  
  /**
   * version is the version text and updateLog the update log. With force true the
   * normal button row is hidden and only the force button shows. Either listener may be null.
   */
  public static AppCompatDialog showUpdateDialog(Activity activity, ConfirmListener confirmListener, CancelListener cancelListener, String version, String updateLog, boolean force) {
    // Inflated without a parent, so the root's own layout params are not applied; createDialog's
    // window attributes set the size instead.
    View view = LayoutInflater.from(activity).inflate(R.layout.base_update_dialog, null, false);
    // With force, the cancel/sure row is gone and the force button is the only way to close the
    // dialog; without it, the layout's default visibility stands.
    if (force) {
      view.findViewById(R.id.base_update_button_layout).setVisibility(View.GONE);
      view.findViewById(R.id.base_update_force).setVisibility(View.VISIBLE);
    } 
    AppCompatDialog appCompatDialog = createDialog(activity, view);
    appCompatDialog.setCanceledOnTouchOutside(false);
    // Non-cancelable also blocks the back key, so only the three buttons close the dialog.
    appCompatDialog.setCancelable(false);
    // Each button runs its listener first and then dismisses; a null listener just dismisses.
    view.findViewById(R.id.base_update_force).setOnClickListener(v -> {
          if (confirmListener != null)
            confirmListener.onConfirm(); 
          appCompatDialog.dismiss();
        });
    view.findViewById(R.id.base_update_sure).setOnClickListener(v -> {
          if (confirmListener != null)
            confirmListener.onConfirm(); 
          appCompatDialog.dismiss();
        });
    view.findViewById(R.id.base_update_cancel).setOnClickListener(v -> {
          if (cancelListener != null)
            cancelListener.onCancel(); 
          appCompatDialog.dismiss();
        });
    String str = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.found_new_version) + " v" + version;
    ((TextView)view.findViewById(R.id.base_update_title)).setText(version);
    ((TextView)view.findViewById(R.id.base_update_content)).setText(updateLog);
    // Shown before returning, so the caller receives an already visible dialog.
    appCompatDialog.show();
    return appCompatDialog;
  }
  
  /**
   * Called only by the cancel button, which is hidden in force mode.
   */
  public static interface CancelListener {
    void onCancel();
  }
}
