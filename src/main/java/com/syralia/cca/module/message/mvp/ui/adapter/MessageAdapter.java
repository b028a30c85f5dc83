package com.syralia.cca.module.message.mvp.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.util.Strings;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.constants.UserRelation;
import com.syralia.cca.comp.database.dao.ConversationDao;
import com.syralia.cca.comp.database.loader.MessageListLoader;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.InfoUrlMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.ShieldUtils;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.swipelayout.SwipeMenuLayout;
import com.syralia.cca.module.message.R;

public class MessageAdapter extends CursorAdapter<BaseViewHolder> {
    private ItemClickListener itemClickListener;
    private MessageActionListener actionListener;
    private SecretFriendListener secretFriendListener;
    private String currentUserId;
    private boolean secretEnabled;
    private String currentLanguage;

    public MessageAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        currentUserId = AppPreferences.getInstance().getCurrentUserId();
        secretEnabled = SecretManager.isSecretModeEnabled();
        currentLanguage = LocaleManager.getSavedLanguage();

    }

    private void updateQuietLogo(BaseViewHolder holder, int conversationType, String masterId, boolean isQuiet) {
        if (conversationType == ConversationType.GROUP) {
            // 判断屏蔽状态
            boolean shield = ShieldUtils.isShielded(masterId);
            if (shield) {
                holder.setVisible(R.id.quiet_logo, true);
                holder.setImageResource(R.id.quiet_logo, R.drawable.ic_message_page_shielding_messages);
            } else {
                if (isQuiet) {
                    holder.setVisible(R.id.quiet_logo, true);
                    holder.setImageResource(R.id.quiet_logo, R.drawable.ic_message_page_you_are_the_one);
                } else {
                    holder.setVisible(R.id.quiet_logo, false);
                }
            }
        } else {
            holder.setVisible(R.id.quiet_logo, false);
        }

    }

    /**
     * 构建简要
     */
    private SpannableString buildSummary(int msgType, int status, String content, String nickname,
                                               boolean isMine, boolean hasAt, boolean isQuiet, int unread) {
        // 私聊传入的nickname为空,群聊则可能是群名片
        StringBuilder builder = new StringBuilder();
        String recommender = ResourceUtils.getString(context, R.string.message_someone_mention_me);
        if (SendStatus.FAIL != status) {
            builder.append(MsgType.SYS_DRAFT == msgType ? "" : hasAt ? recommender : "");
        }
        if (!TextUtils.isEmpty(nickname) && !MsgType.isSystemMsg(msgType)) {
            builder.append(nickname).append(": ");
        }
        int start = builder.length();
        CallMessage call = null;
        switch (msgType) {
            case MsgType.TEXT:
                if (content.contains("\n") && Strings.isEmptyOrWhitespace(content.substring(0, content.indexOf("\n")))) {
                    builder.append("...");
                } else {
                    builder.append(content.replaceAll("^[ ]{10,}[\\s\\S]*", "...").replaceAll("[\\n\\r]+", " "));
                }
                break;
            case MsgType.PICTURE:
                builder.append(context.getString(R.string.message_hint_picture));
                break;
            case MsgType.AUDIO:
                builder.append(context.getString(R.string.message_hint_audio));
                break;
            case MsgType.PHONE_VIDEO:
                call = JsonUtil.fromJson(content, CallMessage.class);
                builder.append(context.getString(R.string.message_hint_video_call));
                break;
            case MsgType.PHONE_VOICE:
                call = JsonUtil.fromJson(content, CallMessage.class);
                builder.append(context.getString(R.string.message_hint_voice_call));
                break;
            case MsgType.VIDEO:
                builder.append(context.getString(R.string.message_hint_video));
                break;
            case MsgType.GROUP_ANNOUNCEMENT:
                builder.append(context.getString(R.string.message_hint_announcement));
                break;
            case MsgType.LOCATION:
                builder.append(context.getString(R.string.message_hint_location));
                break;
            case MsgType.EMOJI:
            case MsgType.GAME:
                builder.append(context.getString(R.string.message_hint_emotion));
                break;
            case MsgType.CARD:
                CardMessage cardMessage = JsonUtil.fromJson(content, CardMessage.class);
                builder.append(context.getString(isMine ? R.string.message_recommend_to : R.string.message_recommend_from)).append(" ");
                if (cardMessage != null) {
                    builder.append(cardMessage.getName());
                }
                break;
            case MsgType.FILE:
                builder.append(context.getString(R.string.message_hint_file));
                FileMessage fileMessage = JsonUtil.fromJson(content, FileMessage.class);
                if (fileMessage != null) {
                    builder.append(fileMessage.getFileName());
                }
                break;
            case MsgType.GIFT:
                builder.append(context.getString(R.string.message_hint_gift));
                builder.append(context.getString(R.string.message_hint_gift_supprise));
                break;
            case MsgType.INFO:
                InfoUrlMessage infoUrlMessage = JsonUtil.fromJson(content, InfoUrlMessage.class);
                if (infoUrlMessage != null && infoUrlMessage.getInfoDataList() != null && infoUrlMessage.getInfoDataList().size() != 0) {
                    builder.append(infoUrlMessage.getInfoDataList().get(0).getTitle());
                }
                break;
            case MsgType.URL:
                URLMessage urlMessage = JsonUtil.fromJson(content, URLMessage.class);
                if (urlMessage != null) {
                    if (urlMessage.getType() == 2) {
                        builder.append(context.getString(R.string.message_hint_community));
                    } else if (urlMessage.getType() == 4) {
                        WowTopicExtra topicExtra = urlMessage.getExtra(WowTopicExtra.class);
                        String title = topicExtra != null ? topicExtra.topicTitle(LocaleManager.getSavedLanguage()) : null;
                        if (title == null) {
                            title = urlMessage.getTitle();
                        }
                        builder.append(context.getString(R.string.message_hint_topic));
                        builder.append(title);
                    } else if (urlMessage.getType() == 1) {
                        builder.append(context.getString(R.string.message_hint_greetingcard));
                    } else {
                        builder.append(context.getString(R.string.message_hint_url));
                        builder.append(urlMessage.getTitle());
                    }
                } else {
                    builder.append(context.getString(R.string.message_hint_url));
                }
                break;
            case MsgType.SYS_DRAFT:
                if (SendStatus.FAIL != status) {
                    builder.append(context.getString(R.string.message_hint_draft));
                    builder.append(content);
                }
                break;
            case MsgType.SYS_BUTTON:
                String takeBackSucString = ResourceUtils.getString(context, R.string.message_take_back_success);
                builder.append(String.format(takeBackSucString, isMine ? ResourceUtils.getString(context,R.string.message_you) : TextUtils.isEmpty(nickname) ? ResourceUtils.getString(context,R.string.message_other) :nickname));
                break;
            case MsgType.RICH_TEXT:
                builder.append(AtHtml.fromHtml(content));
                break;
            default:
                builder.append(content);
        }


        int prefixLength = 0;
        if (SendStatus.FAIL == status) {
            String sendFail = context.getString(R.string.message_send_fail);
            prefixLength += sendFail.length();
            builder.insert(0, sendFail);
            start += prefixLength;
        } else if (isQuiet && MsgType.SYS_DRAFT != msgType && !hasAt && unread != 0) {
            int length = String.valueOf(unread).length();
            prefixLength += length + 2;
            builder.insert(0, "[" + unread + "]");
            start += prefixLength;
        }

        SpannableString spannableString = new SpannableString(builder);
        if (SendStatus.FAIL == status) {
            String sendFail = context.getString(R.string.message_send_fail);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red)), 0, sendFail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (MsgType.SYS_DRAFT == msgType) {
            String s = context.getString(R.string.message_hint_draft);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red)), start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (hasAt) {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red)), 0, recommender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if ((MsgType.PHONE_VOICE == msgType || MsgType.PHONE_VIDEO == msgType) && call.isAbnormal()) {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (MsgType.AUDIO == msgType && SendStatus.READ != status && !isMine) {
            String s = context.getString(R.string.message_hint_audio);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_main_red)), start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (MsgType.AUDIO == msgType && SendStatus.READ == status && !isMine) {
            String s = context.getString(R.string.message_hint_audio);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_text_999999)), start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public MessageActionListener getActionListener() {
        return actionListener;
    }

    @Override
    public void bindView(BaseViewHolder holder, Cursor cursor) {
        if (holder.getItemViewType() > 0) {
            return;
        }
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        final int type = cursor.getInt(cursor.getColumnIndexOrThrow(MessageListLoader.TYPE));
        final String masterId = cursor.getString(cursor.getColumnIndexOrThrow(MessageListLoader.MASTER_ID));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow(MessageListLoader.NAME));
        final String avatar = cursor.getString(cursor.getColumnIndexOrThrow(MessageListLoader.AVATAR));
        final long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MessageListLoader.TIME));
        String lastMessage = cursor.getString(cursor.getColumnIndexOrThrow(MessageListLoader.LAST_MESSAGE));
        int unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow(MessageListLoader.UNREAD_COUNT));

        final int relationStatus = cursor.getInt(cursor.getColumnIndexOrThrow(MessageListLoader.RELATION_STATUS));
        final int isNonUserType = cursor.getInt(cursor.getColumnIndex(MessageListLoader.FRIEND_TYPE));
        final boolean isSecretFriend = cursor.getInt(cursor.getColumnIndex("IS_SECRET")) == 1;

        final long hasAt = cursor.getLong(cursor.getColumnIndexOrThrow(MessageListLoader.AT_ID));
        final int friendState = cursor.getInt(cursor.getColumnIndexOrThrow(MessageListLoader.FRIEND_STATE));
        final boolean isTop = cursor.getInt(cursor.getColumnIndexOrThrow(ConversationDao.Properties.IsTop.columnName)) != 0;
        final boolean hasAtResult = hasAt != 0;
        boolean isTransferAssistant = "99999".equals(masterId);
        boolean quiet = cursor.getInt(cursor.getColumnIndex("IS_DND")) == 1;
        long userFrameId = cursor.getLong(cursor.getColumnIndex(MessageListLoader.FRAME_ID));

        CompletableAvatarView avatarView = holder.getView(R.id.avatar_iv);
        avatarView.setMessageCount(unreadCount > 0, quiet? 0:unreadCount);
        holder.setText(R.id.time_tv, TimeUtils.formatTime(context, timestamp, false));

        holder.setText(R.id.name_tv, isTransferAssistant ? context.getString(R.string.transfer_assistant): name);

        //免打扰 根据不同的类型设置不同的显示提示
        updateQuietLogo(holder, type, masterId, quiet);
        holder.setText(R.id.content_tv, "----------------------------------------------------");
        ((SwipeMenuLayout) holder.itemView).setCanLeftSwipe(true);
        if (ConversationType.GROUP == type) {
            avatarView.setAvatarUrl(avatar);
            ((SwipeMenuLayout) holder.itemView).setCanRightSwipe(false);
            try {
                GroupMessage message = JsonUtil.fromJson(lastMessage, GroupMessage.class);

                if (message != null) {
                    if (TextUtils.isEmpty(message.getContent())) {
                        holder.setText(R.id.content_tv, "");
                    } else {
                        String userId = message.getFromUserId();
                        boolean isMine = currentUserId.equals(userId);
                        User user = DatabaseManager.getUserDao().findUser(message.getFromUserId());
                        String nickname = message.getFromUserNickname();

                        GroupMember groupMember = null;
                        if (!TextUtils.isEmpty(message.getFromUserId())) {
                            groupMember = DatabaseManager.getGroupMemberDao().findMember(message.getRoomId(), message.getFromUserId());
                        }

                        if (user != null) {
                            if (!TextUtils.isEmpty(user.getRealName())) {
                                nickname = user.getRealName();
                            } else if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupCard())) {
                                nickname = groupMember.getGroupCard();
                            } else if (!TextUtils.isEmpty(user.getNickName()) && TextUtils.isEmpty(nickname)) {
                                nickname = user.getNickName();
                            }
                        }
                        SpannableString summary = buildSummary(message.getType(), message.getStatus(), message.getContent(), nickname,
                                isMine, hasAtResult, quiet, unreadCount);
                        holder.setText(R.id.content_tv, summary);
                    }
                } else {
                    holder.setText(R.id.content_tv, lastMessage);
                }
            } catch (Exception e) {
                holder.setText(R.id.content_tv, lastMessage);
            }
            holder.setVisible(R.id.reddot_tv, false);
            holder.setVisible(R.id.isroom_tv, false);

        } else {
            avatarView.setOfficial(FriendType.isNonUser(isNonUserType)).setSecret(isSecretFriend)
                    .setCallback(() -> DatabaseManager.getAvatarFrameDao().refresh(context))
                    .setAvatarAndFrame(avatar, userFrameId);

            try {
                UserMessage message = JsonUtil.fromJson(lastMessage, UserMessage.class);
                if (message != null) {
                    if (TextUtils.isEmpty(message.getContent())) {
                        holder.setText(R.id.content_tv, "");
                    } else {
                        String userId = message.getFromUserId();
                        boolean isMine = currentUserId.equals(userId);
                        SpannableString summary = buildSummary(message.getType(), message.getStatus(), message.getContent(), "",
                                isMine, hasAtResult, quiet, unreadCount);
                        holder.setText(R.id.content_tv, summary);
                    }
                } else {
                    holder.setText(R.id.content_tv, lastMessage);
                }
            } catch (Exception e) {
                holder.setText(R.id.content_tv, lastMessage);
            }

            holder.setVisible(R.id.reddot_tv, false);
            holder.setVisible(R.id.isroom_tv, false);
            ((SwipeMenuLayout) holder.itemView).setCanRightSwipe(false);
            if (FriendType.isUser(isNonUserType) && friendState == 0 && (relationStatus == UserRelation.FOLLOW || relationStatus == UserRelation.FRIEND)) {
                if (secretEnabled) {
                    ((SwipeMenuLayout) holder.itemView).setCanRightSwipe(true);
                    if (isSecretFriend) {
                        holder.getView(R.id.left_layout).setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_light));
                        holder.getView(R.id.add_secret_friend).setVisibility(View.GONE);
                        holder.getView(R.id.delete_secret_friend).setVisibility(View.VISIBLE);
                        holder.getView(R.id.delete_secret_friend).setOnClickListener(v -> {
                            if (secretFriendListener != null) {
                                secretFriendListener.onDeleteSecretFriend(masterId);
                            }
                        });
                    } else {
                        holder.getView(R.id.left_layout).setBackgroundColor(context.getResources().getColor(R.color.base_secret_color));
                        holder.getView(R.id.add_secret_friend).setVisibility(View.VISIBLE);
                        holder.getView(R.id.delete_secret_friend).setVisibility(View.GONE);
                        holder.getView(R.id.add_secret_friend).setOnClickListener(v -> {
                            if (secretFriendListener != null) {
                                secretFriendListener.onAddSecretFriend(name, masterId);
                            }
                        });
                    }
                } else {
                    holder.getView(R.id.left_layout).setBackgroundColor(context.getResources().getColor(R.color.base_secret_color));
                    holder.getView(R.id.add_secret_friend).setVisibility(View.VISIBLE);
                    holder.getView(R.id.delete_secret_friend).setVisibility(View.GONE);
                }
            }

        }
        holder.getView(R.id.message_middle).setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(type, masterId, name, avatar, hasAt);
            }

        });
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(type, masterId, name, avatar, hasAt);
            }

        });
        holder.setGone(R.id.top_flag_iv, isTop);
        boolean isStrangerMessage = FriendType.isNonUser(isNonUserType) || (masterId != null && masterId.startsWith("temp"));
        holder.setGone(R.id.top_tv, !isStrangerMessage || isTransferAssistant); // 系统消息不允许置顶
        holder.setText(R.id.top_tv, ResourceUtils.getString(context, isTop ? R.string.cancel_top :R.string.top));
        holder.getView(R.id.top_tv).setOnClickListener(v -> {
            if (getActionListener() != null) {
                if (isTop) {

                    getActionListener().onCancelTop(id, masterId, type);
                } else {
                    getActionListener().onSetTop(id, masterId, type);
                }
            }

        });
        holder.getView(R.id.delete_tv).setOnClickListener(v -> {
            if (getActionListener() != null) {
                getActionListener().onDeleteMessage(id, masterId, type);
            }

        });

        if (cursor.getPosition() == cursor.getCount() - 1) {
            holder.setVisible(R.id.under_line, false);
        } else {
            holder.setVisible(R.id.under_line, true);
        }
    }

    @Override
    protected void onContentChanged() {

    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecretFriendListener(SecretFriendListener secretFriendListener) {
        this.secretFriendListener = secretFriendListener;
    }

    public void setSecretEnabled(boolean secretEnabled) {
        this.secretEnabled = secretEnabled;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = viewType == 1365 ? getEmptyView() : LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_message, parent, false);
        return new BaseViewHolder(root);
    }

    public interface MessageActionListener {
        void onSetTop(long id, String masterId, int type);

        void onCancelTop(long id, String masterId, int type);

        void onDeleteMessage(long id, String masterId, int type);
    }

    public interface SecretFriendListener {
        void onAddSecretFriend(String name, String masterId);

        void onCancelSecretAction();

        void onDeleteSecretFriend(String masterId);
    }


    public interface ItemClickListener {
        void onItemClick(int type, String masterId, String name, String avatarId, long hasAt);
    }
}
