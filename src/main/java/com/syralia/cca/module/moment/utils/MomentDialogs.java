/*
 * Shows bottom-menu dialogs for deleting or reporting a moment, reusing a caller's dialog when one
 * is passed and building one otherwise.
 */
package com.syralia.cca.module.moment.utils;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.moment.R;

public class MomentDialogs {

    public static void showDeleteDialog(BottomMenuDialog dialog, Activity activity, int isDraft, String userID, String momentId, View.OnClickListener onClickListener) {
        // The dialog parameter is a local copy of the reference, so a dialog built here is not
        // handed back; a caller passing null gets a new one on every call.
        if (dialog == null) {
            dialog = new BottomMenuDialog(activity)
                    .setTitleText(R.string.moment_dialog_sure_delete);
        }

        dialog.setDeleteButton(R.string.base_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickListener.onClick(v);
            }
        });
        
        // A visible dialog is closed and shown again, so it reappears with the listener just set.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public static void showReportDialog(BottomMenuDialog dialog, Activity activity, Moment moment) {
        if (dialog == null) {
            dialog = new BottomMenuDialog(activity)
                    .setItemsFromTexts(new String[] {ResourceUtils.getString(activity, R.string.base_report)});
        }

        dialog.setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the first item, the report entry, reacts; the report target is formatted as
                // userId:momentId.
                if (position == 0) {
                    RouteNavigator.openReport(3, moment.getUserId() + ":" + moment.getMomentId());
                }
            }
        });

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }


}
