package com.syralia.cca.module.base.manager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syralia.cca.analytics.report.StatisticsReporter;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.lib.message.bean.notice.ApprovalNotice;
import com.syralia.cca.lib.message.bean.notice.InteractionNotice;
import com.syralia.cca.lib.message.bean.notice.ScheduleRemindNotice;
import com.syralia.cca.lib.message.bean.notice.SystemEventNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: app通知工具类
 */
public class NotificationHelper {
    /**
     * The channels are built during class initialization from the application context, so this
     * class must not be loaded before BaseApplication has a context. Each channel takes an id, a
     * localized name and an importance. FOREGROUND is low importance; CALL, OFFLINE and EVENT are
     * high.
     */
    public static final ConfigSnapshotUtils.ChannelInfo FOREGROUND_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("FOREGROUND", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.foreground_service), NotificationManager.IMPORTANCE_LOW, -1);
    public static final ConfigSnapshotUtils.ChannelInfo MESSAGE_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("MESSAGE", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.chat_message), NotificationManager.IMPORTANCE_DEFAULT, 1);
    public static final ConfigSnapshotUtils.ChannelInfo SYSTEM_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("SYSTEM", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.system_notification), NotificationManager.IMPORTANCE_DEFAULT, 1);
    public static final ConfigSnapshotUtils.ChannelInfo CALL_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("CALL", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.call_notification), NotificationManager.IMPORTANCE_HIGH, 1);
    public static final ConfigSnapshotUtils.ChannelInfo DOWNLOAD_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("DOWNLOAD", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.download_service), NotificationManager.IMPORTANCE_DEFAULT, -1);
    public static final ConfigSnapshotUtils.ChannelInfo OFFLINE_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("OFFLINE", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.offline_message), NotificationManager.IMPORTANCE_HIGH, 1);
    public static final ConfigSnapshotUtils.ChannelInfo EVENT_CHANNEL = new ConfigSnapshotUtils.ChannelInfo("EVENT", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.event_notice), NotificationManager.IMPORTANCE_HIGH, 1);

    /**
     * 取消通知
     * @param context context
     * @param notifyId 通知id
     */
    public static void cancelNotification(Context context, int notifyId) {
        ConfigSnapshotUtils.cancel(context, notifyId);
    }

    /**
     * 构建前台服务通知
     * @param context context
     * @param notificationIntent 点击意图
     * @param contentTitle 内容标题
     * @param contentText 内容
     * @param pendingIntent stopAction
     * @return
     */
    public static Notification buildRunningNotification(Context context, Intent notificationIntent, CharSequence contentTitle, CharSequence contentText, PendingIntent pendingIntent) {
        // Foreground-service notification on the low-importance channel. The stop action fires the
        // caller's PendingIntent, so its target decides what stopping does.
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, FOREGROUND_CHANNEL, R.drawable.ic_launcher, contentTitle, contentText, notificationIntent);
        builder.addAction(R.drawable.ic_launcher, ResourceUtils.getString(context, R.string.stop_running), pendingIntent);
        return builder.build();
    }

    /**
     * 构建聊天窗口的意图
     *
     * @param context context
     * @param token token
     * @param chatId 会话id
     * @return 意图
     */
    private static Intent buildChatIntent(Context context, String token, String chatId, int chatType) {
        // A non-empty chatId takes precedence and gives a route with chatType 2. Otherwise a
        // non-empty token gives chatType 1. With both empty the intent has no data.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(chatId)) {
            intent.setData(Uri.parse(String.format("cca://turn/chat?chatId=%s&chatType=%d", chatId, ConversationType.GROUP)));
        } else if (!TextUtils.isEmpty(token)) {
            intent.setData(Uri.parse(String.format("cca://turn/chat?chatId=%s&chatType=%d", token, ConversationType.ONE)));
        }
        return intent;
    }

    /**
     * 截取消息
     *
     * @param content 内容
     * @return 可能被截取后的消息
     */
    private static String truncateContent(String content) {
        // Keeps at most 30 characters and appends an ellipsis, so a 45-character message becomes
        // 33 characters. Null, empty and short content are returned unchanged.
        return !TextUtils.isEmpty(content) && content.length() > 30
                ? new StringBuilder(content.substring(0, 30)).append("...").toString()
                : content;
    }

    /**
     * 展示通知
     *
     * @param context  context
     * @param notifyId 通知id
     * @param n        Notification
     */
    public static void notify(Context context, int notifyId, Notification n, boolean statistics) {
        // The notification is posted before any statistics are gathered. The counting below only
        // feeds the report and does not change what is shown.
        ConfigSnapshotUtils.show(context, notifyId, n);

        if (statistics) {
            // 统计:通知消息栏展示
            boolean secretMode = SecretManager.isSecretModeEnabled();
            // The reported count is unread messages, filtered by secret mode, plus pending
            // new-friend requests.
            int messageCount = AppDatabase.getMessageStore().getUnreadCount(secretMode);
            messageCount += AppPreferences.getInstance().getNewFriendRequestCount(); // 新的朋友申请数量

            // The context is cast to Application, so a caller passing statistics as true must pass
            // the application context, or this throws ClassCastException.
            StatisticsReporter.getInstance().report((Application) context, n, messageCount);
        }
    }

    /**
     * 发送通知
     *
     * @param context  context
     * @param notifyId 通知id
     * @param title    通知标题
     * @param content  通知内容
     */
    public static void notifyNewFriend(Context context, int notifyId, String title, String content) {
        Intent intent = new Intent(context, RouteNavigator.getMainActivityClass());
        intent.setAction("/Contact/NewFriendActivity");

        // New-friend notices go to the system channel and are not reported to statistics.
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                SYSTEM_CHANNEL,
                R.drawable.ic_launcher,
                title,
                truncateContent(content),
                intent
        );

        notify(context, notifyId, builder.build(), false);
    }

    /**
     * 发送好友申请通知
     *
     * @param context
     * @param notice
     */
    public static void notifyFriendRequest(Context context, ApprovalNotice notice) {
        // Only type 1 approval notices produce a notification. All other types are dropped without
        // any notification.
        if (notice.getType() != 1) {
            return;
        }

        Intent intent = new Intent(context, RouteNavigator.getApprovalListClass());
        // Notice ids are long but notification ids are int. Ids above Integer.MAX_VALUE are
        // shifted down by it, so 2147483650 becomes 3.
        int id = (int) (notice.getId() > Integer.MAX_VALUE ? notice.getId() - Integer.MAX_VALUE: notice.getId());

        // The notification is posted only from the Glide callbacks, after the avatar loads at 200
        // x 200 pixels or fails. Both paths post under the same id with statistics on, so the
        // context must be the application context.
        Glide.with(context)
                .asBitmap()
                .load(notice.getUserAvatar())
                .apply(new RequestOptions().override(200))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The title is empty. The nickname text appears both as the collapsed
                        // content and as the expanded big text.
                        Notification notification = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, "", ResourceUtils.getFormattedString(R.string.remote_add_friend, notice.getUserNickname()), intent)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(ResourceUtils.getFormattedString(R.string.remote_add_friend, notice.getUserNickname())))
                                .setLargeIcon(resource)
                                .build();

                        NotificationHelper.notify(context, id, notification, true);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without an avatar, the fallback keeps only the collapsed text, with no
                        // large icon and no big-text style.
                        super.onLoadFailed(errorDrawable);
                        Notification notification = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, "", ResourceUtils.getFormattedString(R.string.remote_add_friend, notice.getUserNickname()), intent)
                                .build();

                        NotificationHelper.notify(context, id, notification, true);
                    }
                });
    }

    /**
     * 展示文件下载通知
     *
     * @param context    context
     * @param downloadId 下载id
     * @param content    下载文件名称
     * @param progress   进度
     */
    public static void notifyDownloadProgress(Context context, int downloadId, String content, int progress, boolean indeterminate, boolean ongoing) {
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                DOWNLOAD_CHANNEL,
                R.drawable.ic_launcher,
                content,
                "",
                null);

        // A progress of zero or less shows no bar, even when indeterminate is true. The maximum is
        // fixed at 100, so progress is a percentage.
        if (progress > 0) {
            // 有进度
            builder.setProgress(100, progress, indeterminate);
        }

        // The user cannot swipe away an ongoing notification, so it stays until it is cancelled or
        // reposted with ongoing false.
        builder.setOngoing(ongoing);

        notify(context, downloadId, builder.build(), false);
    }

    /**
     * 通知打开浏览器到指定页面
     *
     * @param context
     * @param referenceId 标识id,产生唯一通知显示
     * @param title 标题
     * @param content 内容
     * @param webUrl 浏览器显示的web页面
     */
    public static void notifyBrowserPage(Context context, int referenceId, String title,
                                         String content, String webUrl) {
        Intent intent = new Intent();
        // An empty webUrl leaves the intent without data. Otherwise a ptype parameter is appended,
        // with '&' when the URL already has a query and '?' when it does not.
        if (!TextUtils.isEmpty(webUrl)) {
            // 添加来自消息的参数
            webUrl += webUrl.contains("?") ? String.format("&ptype=%d", 10002)
                    : String.format("?ptype=%d", 10002);

            // 是http开头则打开浏览器
            if (webUrl.startsWith("http")) {
                // Both http and https match here and open through the in-app browser route. Any
                // other scheme is passed straight through as the intent data.
                intent.setData(Uri.parse(String.format("cca://turn/browser?url=%s", webUrl)));
            } else {
                // 其它协议,直接传递
                intent.setData(Uri.parse(webUrl));
            }
        }

        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                EVENT_CHANNEL,
                R.drawable.ic_launcher,
                title,
                truncateContent(content),
                intent);

        notify(context, referenceId, builder.build(), false);
    }

    /**
     * 发送通知
     *
     * @param context  context
     * @param interactionNotice 官方账号交互通知
     */
    public static void notifyInteraction(Context context, InteractionNotice interactionNotice) {
        Intent intent = new Intent();
        // getActionUrl must not be null. Addresses starting with cca are routed directly; anything
        // else is URL-encoded into the browser route. The catch cannot trigger in practice,
        // because every Java platform supports UTF-8.
        if (interactionNotice.getActionUrl().startsWith("cca")) {
            intent.setData(Uri.parse(interactionNotice.getActionUrl()));
        } else {
            // 非cca开头的地址用浏览器打开
            try {
                intent.setData(Uri.parse("cca://turn/browser?url=" + URLEncoder.encode(interactionNotice.getActionUrl(), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String content = "";
        int interactionType = interactionNotice.getType();
        // Types 1 to 4 map to the comment, like, reply and collect texts. Any other type leaves
        // the content empty.
        switch (interactionType) {
            case 1: {
                content = ResourceUtils.getFormattedString(R.string.comment_your_business, interactionNotice.getUserNickname());
                break;
            }
            case 2: {
                content = ResourceUtils.getFormattedString(R.string.like_your_business, interactionNotice.getUserNickname());
                break;
            }
            case 3: {
                content = ResourceUtils.getFormattedString(R.string.reply_your_comment, interactionNotice.getUserNickname());
                break;
            }
            case 4: {
                content = ResourceUtils.getFormattedString(R.string.collect_your_business, interactionNotice.getUserNickname());
                break;
            }
        }


        // The title is null, so only the content line is shown.
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, null, content, intent);

        // Ids above Integer.MAX_VALUE are shifted down by it to fit an int notification id.
        int id = (int) (interactionNotice.getId() > Integer.MAX_VALUE ? interactionNotice.getId() - Integer.MAX_VALUE: interactionNotice.getId());

        notify(context, id, builder.build(), false);
    }

    /**
     * 发送消息通知
     *
     * @param context  context
     * @param notifyId 消息id
     * @param title    通知标题
     * @param content  通知内容
     * @param token    会话token
     * @param chatId   会话id
     * @param chatType 会话类型
     */
    public static void notifyLegacy(Context context, int notifyId, String title,
                                    String content, String token, String chatId, int chatType) {
    }

    /**
     * 发送消息通知
     *
     * @param context  context
     * @param notifyId 消息id
     * @param title    通知标题
     * @param content  通知内容
     * @param token    会话token
     * @param chatId   会话id
     * @param chatType 会话类型
     */
    public static void notifyChatMessage(Context context, int notifyId, String title,
                                          String content, String token, String chatId, int chatType, boolean statistics) {
        // The collapsed line is cut to 30 characters, while the expanded big text shows the full
        // content.
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                MESSAGE_CHANNEL,
                R.drawable.ic_launcher,
                title,
                truncateContent(content),
                buildChatIntent(context, token, chatId, chatType));

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));

        Notification n = builder.build();

        // 展示
        notify(context, notifyId, n, statistics);
    }

    /**
     * 发送消息通知,带头像的，需要下载头像
     *
     * @param context context
     * @param notifyId 消息id
     * @param title    通知标题
     * @param content  通知内容
     * @param token    会话token
     * @param chatId   会话id
     * @param chatType 会话类型
     * @param avatar   头像
     */
    public static void notifyChatMessageWithAvatar(Context context, int notifyId, String title,
                                                    String content, String token, String chatId,
                                                    int chatType, String avatar) {
        // Without an avatar URL, the image load is skipped and the plain chat notification is
        // posted directly.
        if (TextUtils.isEmpty(avatar)) {
            notifyChatMessage(context, notifyId, title, content, token, chatId, chatType, true);
            return;
        }

        // 加载头像
        Glide.with(context)
                .asBitmap()
                .load(avatar)
                .apply(new RequestOptions().override(200))
                .into(new SimpleTarget<Bitmap>() {
                    /**
                     * A callback method that should never be invoked directly.
                     *
                     * @param resource
                     * @param transition
                     */
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Built the same way as notifyChatMessage, plus the 200 x 200 avatar as
                        // the large icon.
                        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                                context,
                                MESSAGE_CHANNEL,
                                R.drawable.ic_launcher,
                                title,
                                truncateContent(content),
                                buildChatIntent(context, token, chatId, chatType));

                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                                .setLargeIcon(resource);

                        // 展示
                        NotificationHelper.notify(context, notifyId, builder.build(), true);
                    }

                    /**
                     * A callback that indicates a load failed, and that fallback content will be displayed. If no fallback
                     * content is set then this method will load an error drawable if one is provided.
                     *
                     * @param errorDrawable The wrapped error drawable that should be displayed, or null if no error drawable
                     *                      was set
                     */
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed avatar load still posts the message, through the plain path
                        // with statistics on.
                        super.onLoadFailed(errorDrawable);
                        // 兜底展示
                        notifyChatMessage(context, notifyId, title, content, token, chatId, chatType, true);
                    }
                });
    }

    /**
     * 发送来电消息通知
     *
     * @param context  context
     * @param notifyId 消息id
     * @param title    通知标题
     * @param content  通知内容
     * @param token    会话token
     * @param chatId   会话id
     * @param chatType 会话类型
     */
    public static void notifyCallMessage(Context context, int notifyId, String title,
                                         String content, String token, String chatId, int chatType, boolean statistics) {
        // Call notifications use the high-importance call channel and, unlike chat messages, have
        // no big-text style.
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                CALL_CHANNEL,
                R.drawable.ic_launcher,
                title,
                truncateContent(content),
                buildChatIntent(context, token, chatId, chatType));

        notify(context, notifyId, builder.build(), statistics);
    }

    /**
     * 发送来电通知
     *
     * @param context   context
     * @param notifyId  通知id
     * @param title     标题
     * @param userImage 头像
     */
    public static void notifyCallIncoming(Context context, int notifyId, String title, String userImage) {
        // 点击意图
        Intent callRecordIntent = new Intent(context, RouteNavigator.getWebRtcCallClass());
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(
                context,
                CALL_CHANNEL,
                R.drawable.ic_launcher,
                title,
                truncateContent(userImage),
                callRecordIntent);

        notify(context, notifyId, builder.build(), false);
    }

    /**
     * 展示提醒通知类
     *
     * @param context
     */
    public static void notifySchedule(Context context, int notifyId, ScheduleMessage message, boolean showMessageDetail) {
        // type值: 日程提醒类型 1.有新的日程 2.日程被取消 3.日程被修改
        Intent intent = new Intent();
        intent.setData(Uri.parse(String.format("cca://turn/scheduleDetail?scheduleId=%s", String.valueOf(message.getId()))));

        String content;
        String title = truncateContent(message.getTitle());
        // With details hidden, both the schedule title and the status text are replaced by generic
        // strings, so nothing from the message itself is shown.
        if (!showMessageDetail) {
            content = ResourceUtils.getAppString(R.string.remote_no_msg_detail);
            title = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.app_name);
        } else {
            // Status 1, 2 and 3 select the new, cancelled and modified texts. Any other status
            // leaves the content empty.
            if (message.getStatus() == 1) {
                content = ResourceUtils.getAppString(R.string.you_have_a_new_schedule);
            } else if (message.getStatus() == 2) {
                content = ResourceUtils.getAppString(R.string.you_have_a_schedule_canceled);
            } else if (message.getStatus() == 3) {
                content = ResourceUtils.getAppString(R.string.you_have_a_schedule_modified);
            } else {
                content = "";
            }
        }

        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, title, content, intent);
        notify(context, notifyId, builder.build(), false);
    }

    /**
     * 发送日程提醒的通知消息
     *
     * @param context          context
     * @param scheduleRemindNotice 通知消息
     */
    public static void notifyScheduleRemind(Context context, ScheduleRemindNotice scheduleRemindNotice) {
        // 获取设置,查询闭屏显示消息详情状态
        User user = AppDatabase.getUserStore().getUser(AppPreferences.getInstance().getCurrentUserId());
        // Details are shown by default when there is no current user or no settings record.
        boolean showMessageDetail = true;
        if (user != null) {
            UserSetting userSetting = user.getUserSetting();
            if (userSetting != null) {
                showMessageDetail = userSetting.showMsgDetailOnClosed;
            }
        }
        // 点击意图
        Intent intent = new Intent();
        intent.setData(Uri.parse(String.format("cca://turn/scheduleDetail?scheduleId=%s", String.valueOf(scheduleRemindNotice.getId()))));

        String schedule = "";
        String title;
        if (showMessageDetail) {
            schedule = ResourceUtils.getAppString(R.string.you_have_a_schedule_about_to_start);
            title = truncateContent(scheduleRemindNotice.getTitle());
        } else {
            schedule = ResourceUtils.getAppString(R.string.remote_no_msg_detail);
            title = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.app_name);
        }

        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, title, schedule, intent);

        // The schedule id doubles as the notification id. It must be a decimal within int range,
        // or parseInt throws NumberFormatException. A later remind for the same schedule replaces
        // the earlier one.
        notify(context, Integer.parseInt(scheduleRemindNotice.getId()), builder.build(), false);
    }

    /**
     * 展示系统通知
     *
     * @param context  context
     * @param systemEventNotice 管理账号通知消息
     */
    public static void notifySystemEvent(Context context, SystemEventNotice systemEventNotice) {
        Intent intent = new Intent();
        // getActionUrl must not be null. Routing follows the same rules as notifyInteraction.
        if (systemEventNotice.getActionUrl().startsWith("cca")) {
            intent.setData(Uri.parse(systemEventNotice.getActionUrl()));
        } else {
            // 非cca开头的地址用浏览器打开
            try {
                intent.setData(Uri.parse("cca://turn/browser?url=" + URLEncoder.encode(systemEventNotice.getActionUrl(), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, MESSAGE_CHANNEL, R.drawable.ic_launcher, systemEventNotice.getTitle(), systemEventNotice.getContent(), intent);

        // Ids above Integer.MAX_VALUE are shifted down by it to fit an int notification id.
        int notifyId = (int) (systemEventNotice.getId() > Integer.MAX_VALUE? systemEventNotice.getId() - Integer.MAX_VALUE: systemEventNotice.getId());

        notify(context, notifyId, builder.build(), false);
    }

    /**
     * 点击响醒消息通知
     *
     * @param context
     * @param id
     * @param title
     * @param content
     */
    public static void notifyWakeUp(Context context, int id, String title, String content) {
        Intent intent = new Intent();
        // A tap always opens the fixed wake-up route, and the content is cut to 30 characters.
        intent.setData(Uri.parse(String.format("cca://turn/wake_up")));
        NotificationCompat.Builder builder = ConfigSnapshotUtils.createBuilder(context, SYSTEM_CHANNEL, R.drawable.ic_launcher, title, truncateContent(content), intent);

        notify(context, id, builder.build(), false);
    }

    /**
     * Asks the user to allow notifications. Either button stores CONFIG_NOTIFICATION_DISABLE_TIPS
     * as true, so the flag is set whichever choice is made.
     */
    public static void showNotificationDisabledDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText(ResourceUtils.getString(context, R.string.base_tips))
                .setContentText(ResourceUtils.getString(context, R.string.base_permission_for_notification_is_not_allowed))
                .setPositiveButtonTextWithDismiss(ResourceUtils.getString(context, R.string.base_to_allow), false, view -> {
                    ConfigSnapshotUtils.openNotificationSettings(context);
                    // This button closes the dialog itself after opening the settings page.
                    dialog.dismiss();
                    PreferenceUtil.putBoolean(context, "CONFIG_NOTIFICATION_DISABLE_TIPS", true);
                })
                .setDefaultNegativeButton(view -> {
                    // Declining shows a long toast and does not open settings.
                    Toast.makeText(context, ResourceUtils.getString(context, R.string.base_modifier_method), Toast.LENGTH_LONG).show();
                    PreferenceUtil.putBoolean(context, "CONFIG_NOTIFICATION_DISABLE_TIPS", true);
                });
        dialog.show();
    }

}
