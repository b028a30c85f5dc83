/*
 * A tip view that prompts for a permission, with a cancel action and a link to the settings
 * screen. Visibility is decided by the parent TipGroupLayout through shouldShowPermissionTip.
 * Cancelling sets a static flag and asks that parent, held weakly, to recompute which tips show.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils;
import com.syralia.cca.module.base.manager.AppForegroundHelper;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

import java.lang.ref.WeakReference;

public class PermissionTipLayout extends LinearLayout {


    private static final String TAG = "PermissionTipLayout";

    /**
     * Static and not persisted, so a dismissal covers every instance for the life of the process
     * and is forgotten when the process restarts.
     */
    public static boolean permissionTipDismissed;

    private WeakReference<TipGroupLayout> tipGroupReference;

    public PermissionTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public PermissionTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermissionTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.message_layout_permission_tip, this);
        ButterKnife.bind(this);
    }

    /**
     * Shown only while the permission check fails and the tip has not been dismissed in this
     * process.
     */
    public boolean shouldShowPermissionTip() {
        return !ConfigSnapshotUtils.isPermissionGranted(getContext())
                && !permissionTipDismissed;
    }

    @OnClick(R2.id.permission_tip_cancel)
    public void dismissPermissionTip() {
        PermissionTipLayout.permissionTipDismissed = true;
        // The flag is already set even when this refresh is skipped because no parent was set or
        // it has been collected.
        if (tipGroupReference != null && tipGroupReference.get() != null) {
            tipGroupReference.get().refreshTipVisibility();
        }
    }

    @OnClick(R2.id.permission_tip_tv)
    public void onToPermissionSetting() {
        AppForegroundHelper.openPermissionSetting(getContext());
    }

    /**
     * Weak reference so the child does not keep the parent view alive.
     */
    public void setDependParentReference(TipGroupLayout depend) {
        tipGroupReference = new WeakReference<>(depend);
    }
}
