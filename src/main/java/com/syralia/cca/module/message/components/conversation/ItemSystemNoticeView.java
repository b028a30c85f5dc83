/*
 * Renders one system notice row in a conversation, made of a warning icon, a progress spinner and
 * a text view. Each public setter reconfigures these three views for one case: a ban, an
 * unsupported message, sending, a failed send, a block, a recall, a follow tip or a schedule
 * result. The layout is inflated and the views bound in the constructor, so any setter may be
 * called right after construction. Most setters first set icon and spinner visibility, then build
 * the text. Any tappable action word goes through setClickableText, which turns that word into a
 * coloured span and installs a link movement method so the tap reaches the given listener.
 */
package com.syralia.cca.module.message.components.conversation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.utils.MessageUtils;

public class ItemSystemNoticeView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView from the inflated layout; they stay null before that
     * and again after the binding is unbound.
     */
    @BindView(R2.id.systemWarnIv)
    ImageView systemWarnIv;
    @BindView(R2.id.systemSendPb)
    ProgressBar systemSendPb;
    @BindView(R2.id.systemContentTv)
    TextView systemContentTv;

    /**
     * Every constructor funnels into the three-argument one, so initView runs once per instance
     * however the view is created.
     */
    public ItemSystemNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public ItemSystemNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSystemNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, and this has to happen before bind so the three ids can be found.
        inflate(context, R.layout.message_conversation_system_view, this);
        ButterKnife.bind(this);
    }

    /**
     * 被禁言
     */
    @SuppressLint("SetTextI18n")
    public void setGroupBannedNotice(String text) {
        // The warning icon is shown and the spinner hidden, and the text is prefixed with six
        // spaces that become part of the displayed string.
        systemWarnIv.setVisibility(VISIBLE);
        systemSendPb.setVisibility(GONE);
        systemContentTv.setText("      " + text);
    }

    /**
     * 消息类型不支持,
     * 请更新版本
     */
    public void setNoSupportNotice() {
        // Only the spinner is hidden here; the warning icon keeps whatever visibility it last had.
        systemSendPb.setVisibility(GONE);
        String updateText = ResourceUtils.getString(getContext(), R.string.message_update_version);
        // The unsupported-message text and the update prompt are joined with a fullwidth comma,
        // and the prompt is then passed on as the clickable word.
        String text = String.format("%s\uff0c%s", ResourceUtils.getString(getContext(), R.string.base_err_no_support_message), updateText);
        setClickableText(text, updateText, v -> {
            // While MiniModeState.active is set, the tap only shows a toast and no web page is
            // opened.
            if (MiniModeState.active) {
                ToastUtils.showToast(R.string.webrtc_mini_mode_working);
            } else {
                RouteNavigator.openWebUrl("https://messenger.example/");

            }
        });
    }

    /**
     * 正在发送
     */
    @SuppressLint("SetTextI18n")
    public void setSendingNotice() {
        systemWarnIv.setVisibility(GONE);
        systemSendPb.setVisibility(VISIBLE);
        systemContentTv.setText("      " + getContext().getString(R.string.message_sending));
    }

    /**
     * 显示会话邀请验证提示
     */
    public void setVerifyNotice(RoomEventListener roomEventListener){
        systemWarnIv.setVisibility(GONE);
        systemSendPb.setVisibility(GONE);
        String roomName = ResourceUtils.getString(getContext(), R.string.message_verify_notice);
        String refresh = ResourceUtils.getString(getContext(), R.string.message_verify_bt);
        // The notice and the button word both come from resources; roomEventListener must be
        // non-null by the time the user taps, because the lambda calls it directly.
        setClickableText(roomName, refresh, v -> roomEventListener.onRefresh());
    }
    /**
     * 点击重新发送
     */
    @SuppressLint("SetTextI18n")
    public void setBusinessFailNotice(OnClickListener listener) {
        systemWarnIv.setVisibility(VISIBLE);
        systemSendPb.setVisibility(GONE);

        String retry = ResourceUtils.getString(getContext(), R.string.message_retry);
        String text = String.format("      %s", ResourceUtils.getString(getContext(), R.string.message_sending_fail_retry), retry);
        // The retry string is passed as the clickable target, so it becomes a link only if it
        // occurs in the formatted text.
        setClickableText(text, retry, listener);
    }

    /**
     * 解除阻止
     * 无法发消息提示
     */
    public void setBlockSendNotice(String userId) {
        systemWarnIv.setVisibility(GONE);
        systemSendPb.setVisibility(GONE);

        String text = ResourceUtils.getString(getContext(), R.string.notify_send_to_block);
        String unBlock = ResourceUtils.getString(getContext(), R.string.unblock_user);
        // The unblock word is appended to the notice so it is the match that gets the span; a tap
        // opens the people settings for userId.
        setClickableText(text + unBlock, unBlock, v -> RouteNavigator.openChatSettingsPeople(userId));
    }


    /**
     * 撤回消息，显示撤回信息和“重新编辑文本”功能
     */
    public void setTakeBackNotice(String text, int messageType, boolean isFromMe, boolean isRoom, String chatName, RoomEventListener roomEventListener) {
        systemWarnIv.setVisibility(GONE);
        systemSendPb.setVisibility(GONE);

        // message_take_back_success is a format string whose placeholder names who recalled the
        // message: the "you" string for own messages, chatName in a room, otherwise the "other"
        // string.
        String sender = ResourceUtils.getString(getContext(), R.string.message_take_back_success);
        if (isFromMe) {
            sender = String.format(sender, ResourceUtils.getString(getContext(), R.string.message_you));
        } else {
            if (isRoom) {
                sender = String.format(sender, chatName);
            } else {
                sender = String.format(sender, ResourceUtils.getString(getContext(), R.string.message_other));
            }
        }
        // Only messageType 106 offers the re-edit action, which hands the recalled text back
        // through onTitleChanged; every other type shows just the recall line.
        if (messageType == 106) {
            //重新编辑
            String reEdit = ResourceUtils.getString(getContext(), R.string.message_re_edit);
            setClickableText(sender + reEdit, reEdit, v -> roomEventListener.onTitleChanged(text));
        } else {
            setContent(sender);
        }
    }

    /**
     * 跟随提示
     */
    public void setFollowTipNotice(boolean isTeam, String userId) {
        // Both tips are read and isTeam picks one; this setter leaves icon and spinner visibility
        // unchanged.
        String tip01 = getContext().getString(R.string.message_tip_for_follow_1);
        String tip02 = getContext().getString(R.string.message_tip_for_follow_2);
        String msg = isTeam ? tip01 : tip02;

        String text = getContext().getString(R.string.click_follow);
        setClickableText(msg, text, v -> {
            // A user who is already a friend or followed gets a toast, and no loading dialog or
            // watch request is started.
            if (MessageUtils.isFriendOrFollowing(userId)) {
                ToastUtils.showToast(R.string.already_follow);
                return;
            }

            // The cancelable loading dialog is shown before AgencyWorkerRouter.watchWork is
            // called, and this view never dismisses it.
            LoadingDialog.showCancelable(getContext());
            AgencyWorkerRouter.watchWork(userId, null);
        });
    }

    /**
     * 日程提示
     */
    public void setScheduleNotice(String text, String roomName) {
        systemWarnIv.setVisibility(View.GONE);
        systemSendPb.setVisibility(View.GONE);

        // text must be JSON for a ScheduleMessage; if it does not parse, the method returns with
        // icon and spinner hidden and the earlier content still shown.
        ScheduleMessage message = JsonUtil.fromJson(text, ScheduleMessage.class);
        if (message == null) return;
        // Status 4 selects the reject wording and any other status the accept wording, both
        // formatted with roomName.
        text = ResourceUtils.getFormattedString(message.getStatus() == 4 ? R.string.schedule_by_reject : R.string.schedule_by_accept, roomName);
        String scheduleText = ResourceUtils.getString(getContext(), R.string.schedule_of_highlight);

        setClickableText(text, scheduleText,  v -> RouteNavigator.openScheduleDetail(message.getId()));
    }

    public void setContent(String text) {
        systemContentTv.setText(text);
    }

    /**
     * 设置可点击文本功能
     */
    private void setClickableText(String text, String clickText, View.OnClickListener listener) {
        // The link movement method lets the ClickableSpan receive taps; without it the span would
        // only be coloured. UIUtil.createClickSpanLastMatch then builds the spannable that ties
        // clickText to the listener in color_01bfbf.
        systemContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        systemContentTv.setText(UIUtil.createClickSpanLastMatch(text, clickText, ResourceUtils.getColor(getContext(), R.color.color_01bfbf), listener));
    }

}
