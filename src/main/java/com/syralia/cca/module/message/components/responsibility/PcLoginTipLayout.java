/*
 * A tip view that shows or hides its inner layout based on event-bus messages received while
 * attached to a window. A device-status event listing a device of type 3 shows the tip, sets a
 * static flag and updates the notice conversation in the message list database. Any other device
 * list hides the tip, and so does an event with code 40. Registration happens in
 * onAttachedToWindow and is undone in onDetachedFromWindow, so detached instances receive nothing.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.MessageListDatabase;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.message.bean.Device;
import com.syralia.cca.lib.message.bean.notice.OnlineDeviceNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcLoginTipLayout extends LinearLayout {

    /**
     * Static, so it is shared by every instance and readable elsewhere without a reference. It
     * mirrors the inner layout's visibility as last set by the handlers below.
     */
    public static boolean pcLoginShowing;

    @BindView(R2.id.message_pc_login_layout)
    LinearLayout messagePcLoginLayout;

    public PcLoginTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public PcLoginTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PcLoginTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Creates the notice conversation if it is missing, using a system user message and the
     * localized sender name; otherwise it only moves the conversation's timestamp to server time.
     * The cache is cleared in both cases.
     */
    private void updatePcLoginDevice() {
        MessageListDatabase database = DatabaseManager.getMessageListDatabase();
        if (database.getNoticeConversation() == null) {
            database.saveUserMessageWithSender(MessageHelper.createSystemUserMessage(),
                    ResourceUtils.getString(getContext(), R.string.transfer_assistant));
        } else {
            DatabaseManager.getMessageListDatabase().updateNoticeTimestamp(ServerClock.getInstance().getServerTime());
        }
        DatabaseManager.getMessageListDatabase().clearCache(BaseApplication.getAppContext());
    }

    private void initView(Context context) {
        inflate(context, R.layout.message_layout_pc_login, this);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOut(EventCenter.EventMessage event) {
        if (event.code == 40) {
            messagePcLoginLayout.setVisibility(GONE);
            pcLoginShowing = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherDevicesStatusChanged(EventCenter.EventMessage eventMessage) {
        // Events with other codes are ignored; for code 2083 the payload is cast to
        // OnlineDeviceNotice.
        if (eventMessage.code != 2083) {
            return;
        }
        OnlineDeviceNotice notice = (OnlineDeviceNotice) eventMessage.payload;
        List<Device> devices = notice.getDevices();
        // The first device of type 3 shows the tip and returns early. A null or empty list, or one
        // without such a device, falls through to hide the tip. For example, types [1, 3, 2] show
        // the tip and stop at the second entry.
        if (null != devices && devices.size() > 0) {
            for (Device device : devices) {
                if (3 == device.getType()) {
                    pcLoginShowing = true;
                    updatePcLoginDevice();
                    messagePcLoginLayout.setVisibility(VISIBLE);
                    return;
                }
            }
        }
        messagePcLoginLayout.setVisibility(GONE);
        pcLoginShowing = false;
    }
}
