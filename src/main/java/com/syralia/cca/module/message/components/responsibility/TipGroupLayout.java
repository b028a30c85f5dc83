/*
 * A container that inflates the four tip views and decides which of them are visible.
 * refreshTipVisibility holds the rule. The network-error tip depends on connection state and
 * visitor mode. When the connection is in state one or three, the doze and permission tips are
 * both hidden; otherwise the doze tip takes precedence and the permission tip shows only when the
 * doze tip does not. The doze and permission children call back into refreshTipVisibility after a
 * dismissal, and two event handlers rerun it for specific codes, while the PC login tip sets its
 * own visibility.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.manager.ConnectionState;
import com.syralia.cca.module.base.manager.VisitorModeManager;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1. PC 登录提示
 * 2. 网络中断提示
 * 3. 后台进程被杀提示
 * 4. 权限提示
 */
public class TipGroupLayout extends LinearLayout {

    @BindView(R2.id.pcLoginTipLayout)
    PcLoginTipLayout pcLoginTipLayout;

    @BindView(R2.id.networkErrorTipLayout)
    NetworkErrorTipLayout mNetWorkErrorLayout;

    @BindView(R2.id.dozeTipLayout)
    DozeTipLayout mDozeTipLayout;

    @BindView(R2.id.permissionTipLayout)
    PermissionTipLayout mPermissionTipLayout;

    public TipGroupLayout(Context context) {
        super(context);
        initView(context);
    }

    public TipGroupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only the doze and permission tips are hidden here; the PC login and network-error tips keep
     * their current state.
     */
    private void hideSubTips() {
        mDozeTipLayout.setVisibility(GONE);
        mPermissionTipLayout.setVisibility(GONE);
    }

    /**
     * The back-references must be set after bind, since the child fields are null until bind
     * assigns them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.message_layout_tip_group, this);
        ButterKnife.bind(this);
        mDozeTipLayout.setDependParentReference(this);
        mPermissionTipLayout.setDependParentReference(this);
    }

    public void refreshTipVisibility() {
        // Visitor mode suppresses the network-error tip even in state one or three, but the
        // sub-tips are still hidden below in that case.
        mNetWorkErrorLayout.setVisibility(!VisitorModeManager.INSTANCE.isVisitor() && (ConnectionState.isStateOne() || ConnectionState.isStateThree()) ? VISIBLE : GONE);
        if (ConnectionState.isStateOne() || ConnectionState.isStateThree()) {
            hideSubTips();
            return;
        }
        //根据条件隐藏某些tip
        mDozeTipLayout.setVisibility(mDozeTipLayout.shouldShowDozeTip() ? VISIBLE : GONE);
        // shouldShowDozeTip is evaluated again here. If the doze tip shows, the permission tip is
        // forced GONE; if not, the permission tip shows only when its own check passes.
        if (!mDozeTipLayout.shouldShowDozeTip()) {
            mPermissionTipLayout.setVisibility(!mPermissionTipLayout.shouldShowPermissionTip() ? GONE : VISIBLE);
        } else {
            mPermissionTipLayout.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationAvailabilityChanged(EventCenter.EventMessage event) {
        // Only code 84 triggers a refresh; every other event is ignored.
        if (84 != event.code) return;
        refreshTipVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveOfflineMessage(EventCenter.EventMessage eventMessage) {
        // Code 38 refreshes only while neither the network-error tip nor the doze tip is visible;
        // otherwise the current visibility is left as it is.
        if (38 == eventMessage.code
                && mNetWorkErrorLayout.getVisibility() != VISIBLE
                && mDozeTipLayout.getVisibility() != VISIBLE) {
            refreshTipVisibility();
        }
    }
}
