/*
 * Two-tab header, community and machine, each with an unread badge. Tab clicks are passed to a
 * TabClickListener as a NotificationType, and the tab does not select itself; the owner calls
 * setTabSelection and setNotificationNum to change the selection and the badges.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syralia.cca.module.moment.R;

public class NotificationTab extends ConstraintLayout {

    private Context context;

    private TextView communityTab;
    private TextView machineTab;
    private TextView machineNoticeNum;
    private TextView communityNoticeNum;

    private TabClickListener listener;

    public NotificationTab(Context context) {
        this(context, null);
    }

    public NotificationTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here with a null AttributeSet and style 0; views are inflated
     * and wired at construction.
     */
    public NotificationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.moment_tab_notification, this);
        communityTab = findViewById(R.id.tv_tab_community);
        machineTab = findViewById(R.id.tv_tab_machine);
        machineNoticeNum = findViewById(R.id.tv_tab_machine_notice_num);
        communityNoticeNum = findViewById(R.id.tv_tab_community_notice_num);
        // Clicks are ignored while no listener is set, and a listener set later takes effect at
        // once because it is read on each click.
        communityTab.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTabClick(NotificationType.COMMUNITY);
            }
        });
        machineTab.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTabClick(NotificationType.MACHINE);
            }
        });
    }

    public TabClickListener getListener() {
        return listener;
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any type other than COMMUNITY, null included, updates the machine badge.
     */
    public void setNotificationNum(NotificationType type, int num) {
        TextView noticeView;
        if (type == NotificationType.COMMUNITY) {
            noticeView = communityNoticeNum;
        } else {
            noticeView = machineNoticeNum;
        }
        // Zero hides the badge, 1 to 99 shows the number, and larger counts are capped, so 150
        // shows "99+". A negative count is shown as it is, so -3 shows "-3".
        if (num == 0) {
            noticeView.setVisibility(GONE);
        } else {
            noticeView.setVisibility(VISIBLE);
            if (num > 99) {
                noticeView.setText("99+");
            } else {
                noticeView.setText(String.valueOf(num));
            }
        }
    }

    /**
     * Exactly one tab is marked selected; null or MACHINE selects the machine tab.
     */
    public void setTabSelection(NotificationType type) {
        if (type == NotificationType.COMMUNITY) {
            communityTab.setSelected(true);
            machineTab.setSelected(false);
        } else {
            communityTab.setSelected(false);
            machineTab.setSelected(true);
        }
    }

    public enum NotificationType {
        COMMUNITY, MACHINE
    }

    public interface TabClickListener {
        void onTabClick(NotificationType type);
    }

}
