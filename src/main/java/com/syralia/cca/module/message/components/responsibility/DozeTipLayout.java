/*
 * A tip bar that inflates its own layout and offers two actions. One dismisses the tip for good
 * through a stored preference flag; the other opens the system battery-optimization screen.
 * shouldShowDozeTip lets the owning TipGroupLayout decide visibility. After a dismissal, this view
 * asks that parent to recompute visibility through a weak back-reference set by
 * setDependParentReference.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

import java.lang.ref.WeakReference;

public class DozeTipLayout extends LinearLayout {

    /**
     * Weak so the child does not keep its parent alive. It stays null until
     * setDependParentReference is called, and in that case dismissal only writes the flag.
     */
    private WeakReference<TipGroupLayout> tipGroupReference;

    public DozeTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public DozeTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DozeTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.message_layout_doze_tip, this);
        ButterKnife.bind(this);
    }

    /**
     * True only on API 23 or newer, when the dismiss flag is unset, and when the conversation
     * store count is above zero. For example, a store with zero conversations shows no tip
     * whatever the flag says.
     */
    public boolean shouldShowDozeTip() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PreferenceUtil.getBoolean(getContext(), "UNREAD_DOZE_NOTICE")
                && DatabaseManager.getConversationStore().getCount() > 0;
    }

    @OnClick(R2.id.tip_cancel)
    public void dismissDozeTip() {
        // The flag is persisted, so once dismissed the tip stays hidden on later checks, including
        // after a restart.
        PreferenceUtil.putBoolean(getContext(), "UNREAD_DOZE_NOTICE", true);
        // Skipped when no parent was set or the parent has already been collected.
        if (tipGroupReference != null && tipGroupReference.get() != null) {
            tipGroupReference.get().refreshTipVisibility();
        }
    }

    @OnClick(R2.id.message_doze_tip_layout)
    public void onToDozeSetting() {
        String packageName = getContext().getPackageName();
        Intent intent = new Intent();
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

        // Below API 23 the click does nothing. If the app is not yet exempt, the request intent
        // targets this package directly; if it already is, the general settings list opens
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            } else {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            }
            getContext().startActivity(intent);
        }
    }

    public void setDependParentReference(TipGroupLayout dependParent) {
        this.tipGroupReference = new WeakReference<>(dependParent);
    }
}
