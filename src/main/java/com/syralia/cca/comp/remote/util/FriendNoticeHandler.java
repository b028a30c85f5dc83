/*
 * Turns incoming notices of type 8 whose inner data has type 3 into a new-friend notification and
 * an alert sound. onEnvelopeReceived filters the envelope, handleFriendNotice applies the resolved
 * locale and checks the inner type, and notifyUser chooses the background notification and the
 * sound settings. When isMsgDetailOnClosed() is false, the title and body are generic strings with
 * no sender details.
 */
package com.syralia.cca.comp.remote.util;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.UserData;
import com.syralia.cca.lib.message.bean.notice.UserNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.NotificationHelper;

public class FriendNoticeHandler extends NotifierBase {

    private static volatile FriendNoticeHandler instance = null;

    private FriendNoticeHandler() {

    }

    public static FriendNoticeHandler getInstance() {
        if (instance == null) {
            synchronized (FriendNoticeHandler.class) {
                if (instance == null) {
                    instance = new FriendNoticeHandler();
                }
            }
        }

        return instance;
    }

    private boolean shouldNotifyInBackground() {
        return !AppForegroundUtils.isForeground(BaseApplication.getAppContext()) && isNotifyOnClosed();
    }

    private String buildMessage(UserNotice<UserData> notice) {
        return !isMsgDetailOnClosed()
                ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.remote_no_msg_detail)
                : notice.getData().getMessage();
    }

    /**
     * With details shown, the title formats remote_add_friend with the sender's nickname, and
     * buildMessage uses the notice's own message as the body.
     */
    private String buildTitle(UserNotice<UserData> notice) {
        return !isMsgDetailOnClosed()
                ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.app_name)
                : String.format(ResourceUtils.getString(BaseApplication.getAppContext(),
                R.string.remote_add_friend), notice.getData().getNickname());
    }

    private void showNotification(UserNotice<UserData> notice) {
        // The fixed id -1 is passed for every friend notice, unlike the per-sender ids used for
        // chat messages.
        NotificationHelper.notifyNewFriend(BaseApplication.getAppContext(),
                -1,
                buildTitle(notice),
                buildMessage(notice));
    }

    /**
     * The notification is posted only in the background with notify-on-closed set. Sound then
     * follows the same foreground and background split as chat messages.
     */
    private void notifyUser(UserNotice<UserData> notice) {
        if (shouldNotifyInBackground()) {
            showNotification(notice);
        }

        if (AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            playNotification(isAudioOnRunning(), isVibrateOnRunning());
        } else if (isNotifyOnClosed()) {
            playNotification(isAudioOnClosed(), isVibrateOnClosed());
        }
    }

    private void handleFriendNotice(Notice<UserNotice> notice) {
        // The locale is applied before any text is built, so the formatted title and resource
        // strings come out in that locale.
        LocaleManager.applyLocale(BaseApplication.getAppContext(), LocaleManager.resolveLocale(true));
        if (notice.getData().getType() == 3) {
            notifyUser(notice.getData());
        }
    }

    private boolean isFriendRequest(Notice notice) {
        return 8 == notice.getType();
    }

    @Override
    public void onEnvelopeReceived(Envelope envelope) {
        super.onEnvelopeReceived(envelope);
        Notice notice = envelope.getNotice();
        if (null == notice) {
            return;
        }

        if (!isFriendRequest(notice)) {
            return;
        }

        int type = notice.getType();
        if (8 == type) {
            handleFriendNotice(notice);
        }
    }
}
