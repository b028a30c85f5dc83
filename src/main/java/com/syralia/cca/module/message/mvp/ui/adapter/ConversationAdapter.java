/*
 * Binds a cursor of chat messages to RecyclerView rows, choosing a layout per row: sent or
 * received bubbles, system notices, and cards for schedules, business, new members, user info and
 * announcements. getCursorViewType packs the message type and direction into one view type, and
 * getLayoutForType decodes it back into a layout for onCreateViewHolder. bindView reads the
 * current cursor row and routes it to bubble, card or notice binding. The self user id, font size,
 * conversation ids and listener are shared by every bind, and content and card views receive them
 * along with the cursor.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.dao.GroupMemberDao;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.TimestampView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.components.conversation.BaseItemView;
import com.syralia.cca.module.message.components.conversation.ItemAnnouncementNewsEventCard;
import com.syralia.cca.module.message.components.conversation.ItemBusinessCard;
import com.syralia.cca.module.message.components.conversation.ItemNewMemberCard;
import com.syralia.cca.module.message.components.conversation.ItemScheduleCard;
import com.syralia.cca.module.message.components.conversation.ItemSystemNoticeView;
import com.syralia.cca.module.message.components.conversation.ItemUserInfoCard;

/**
 * 会话Adapter
 */
public class ConversationAdapter extends CursorAdapter<BaseViewHolder> {

    /**
     * Marks unsupported messages; it is checked before the range tests because it also exceeds
     * CARD_TYPE_BASE.
     */
    private final static int UNKNOWN_TYPE = 1000001;
    /**
     * Fixed view type for schedule cards, tested before the send range it would otherwise fall
     * into.
     */
    private final static int SCHEDULE_CARD_TYPE = 400002;
    /**
     * Received bubbles are 200000 plus the message type, e.g. type 3 from another user gives
     * 200003.
     */
    private final static int RECEIVE_TYPE_BASE = 200000;
    /**
     * Sent bubbles are 300000 plus the message type, so type 3 from the current user gives 300003.
     */
    private final static int SEND_TYPE_BASE = 300000;
    private final static int SCHEDULE_TYPE_BASE = 400001;
    /**
     * Message types of 10000 and above become 500000 plus the type, so 10005 gives 510005.
     */
    private final static int CARD_TYPE_BASE = 500000;

    private final String selfUserId;
    private boolean isGroupChat;
    private String targetUserId;
    private String conversationId;

    private RoomEventListener listener;

    /**
     * Text size kept when the account has no stored extension data.
     */
    private int fontSize = 16;

    public ConversationAdapter(Context context, boolean isGroupChat, String targetUserId, String conversationId, RoomEventListener listener) {
        super(context, null, 0);
        // The font size comes from the current account's JSON extension field; if parsing yields
        // null, the default of 16 stays.
        AccountExt ext = JsonUtil.fromJson(AppDatabase.getAccountDao().getCurrentAccount().getExt(), AccountExt.class);
        if (null != ext) {
            fontSize = ext.fontSize;
        }

        selfUserId = AppPreferences.getInstance().getCurrentUserId();
        this.isGroupChat = isGroupChat;
        this.targetUserId = targetUserId;
        this.conversationId = conversationId;
        this.listener = listener;
    }

    /**
     * Decodes a view type into a layout by testing ranges from highest to lowest, so each base
     * only catches values that no larger base claimed. For example, 510005 maps through its
     * message type 10005, 300003 maps to the send bubble and 200003 to the receive bubble.
     * Anything not above RECEIVE_TYPE_BASE gets the empty layout.
     */
    private int getLayoutForType(int viewType) {
        if (viewType == UNKNOWN_TYPE) {
            return R.layout.message_item_receive_system;
        } else if (viewType == SCHEDULE_CARD_TYPE ) {
            return R.layout.message_item_schedule_card_view;
        }else if (viewType > CARD_TYPE_BASE) {

            // Subtracting the base recovers the message type, which selects the card layout; card
            // types not listed fall back to the system notice layout.
            int messageType = viewType - CARD_TYPE_BASE;
            switch (messageType) {

                // 名片卡片
                case MsgType.BUSINESS_CHAT:
                case MsgType.BUSINESS_PENDING:
                    return R.layout.message_item_business_card_view;
                // 新成员卡片
                case MsgType.NEW_MEMBER:
                    return R.layout.message_item_new_member_card_view;
                // 用户信息卡片
                case MsgType.USER_INFO:
                    return R.layout.message_item_user_info_card_view;
                // 公告/新闻/活动卡片
                case MsgType.GROUP_ANNOUNCEMENT:
                case MsgType.ANNOUNCEMENT:
                case MsgType.NEWS:
                case MsgType.EVENT:
                case MsgType.COMMERCE_CARD:
                    return R.layout.message_item_announcement_news_event_card_view;
                default:
                    return R.layout.message_item_receive_system;
            }


        } else if (viewType > SEND_TYPE_BASE) {
            return R.layout.message_item_send;
        } else if (viewType > RECEIVE_TYPE_BASE) {
            return R.layout.message_item_receive;
        }
        return R.layout.message_empty;
    }



    /**
     * Empty body, so content-change callbacks from the base adapter trigger nothing here.
     */
    @Override
    protected void onContentChanged() {
    }

    /**
     * Inflates a content ViewStub on first use and reuses the inflated view afterwards, since a
     * stub can only be inflated once; the holder's tags record that inflation happened and keep
     * the inflated view. One flag per holder is enough because the view type fixes the message
     * type, so a recycled holder always asks for the same stub.
     */
    private <V extends BaseItemView> void bindStubItem(BaseViewHolder holder, Cursor cursor, @IdRes int id) {
        ViewStub viewStub = (ViewStub) holder.getView(id);
        V itemView;

        if(!"has".equals(holder.itemView.getTag(R.id.message_stub_bind))) {
            itemView = (V) viewStub.inflate();
            holder.itemView.setTag(R.id.message_stub_bind, "has");
            holder.itemView.setTag(R.id.message_stub_view, itemView);
        } else {
            itemView = (V)holder.itemView.getTag(R.id.message_stub_view);
        }


        // Every content view gets the same cursor row plus the conversation context and font size,
        // and binds itself from them.
        itemView.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);
    }

    /**
     * Both listeners are replaced on every bind, so they capture the current row's sender, role
     * and names.
     */
    private void bindAvatarClicks(BaseViewHolder holder, String senderId, int role, String name, String groupCard) {
        holder.getView(R.id.avatar_iv).setOnClickListener(view -> {
            if (listener != null) {
                listener.onRoleChanged(senderId, role);
            }
        });

        // A long press reports the sender only when a name is known, and it returns true to
        // consume the gesture so no click follows.
        holder.getView(R.id.avatar_iv).setOnLongClickListener(view -> {

            if (!TextUtils.isEmpty(name)) {
                if (listener != null) {
                    listener.onMessageSent(senderId, name, groupCard);
                }
            }

            return true;
        });
    }

    /**
     * Routes bubble content by message type to its stub; voice and video calls share the phone
     * stub, and types not listed here leave the bubble without content.
     */
    private void bindContentStub(Cursor cursor, BaseViewHolder holder, int messageType) {

        if (messageType == MsgType.TEXT || messageType == MsgType.RICH_TEXT) {

            bindStubItem(holder, cursor, R.id.message_text_view_stub);
        } else if (messageType == MsgType.PICTURE) {

            bindStubItem(holder, cursor, R.id.message_picture_view_stub);
        } else if (messageType == MsgType.AUDIO) {

            bindStubItem(holder, cursor, R.id.message_audio_view_stub);
        } else if (messageType == MsgType.FILE) {

            bindStubItem(holder, cursor, R.id.message_document_view_stub);
        } else if (messageType == MsgType.CARD) {

            bindStubItem(holder, cursor, R.id.message_card_view_stub);
        } else if (messageType == MsgType.LOCATION) {

            bindStubItem(holder, cursor, R.id.message_location_view_stub);
        } else if (messageType == MsgType.PHONE_VOICE) {

            bindStubItem(holder, cursor, R.id.message_phone_view_stub);
        } else if (messageType == MsgType.PHONE_VIDEO) {

            bindStubItem(holder, cursor, R.id.message_phone_view_stub);
        } else if (messageType == MsgType.GAME) {

            bindStubItem(holder, cursor, R.id.message_game_view_stub);
        } else if (messageType == MsgType.URL) {

            bindStubItem(holder, cursor, R.id.message_link_view_stub);
        } else if (messageType == MsgType.EMOJI) {

            bindStubItem(holder, cursor, R.id.message_emoji_view_stub);
        } else if (messageType == MsgType.VIDEO) {

            bindStubItem(holder, cursor, R.id.message_video_view_stub);
        }
    }

    private void bindNoSupportNotice(BaseViewHolder holder) {
        ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

        systemView.setNoSupportNotice();
    }

    /**
     * Shows system messages and cards. The view id looked up must exist in the layout
     * getLayoutForType chose for the same type; for example, USER_INFO rows get the user info card
     * layout holding userInfoCardView.
     */
    private void bindSystemCard(BaseViewHolder holder, Cursor cursor, int messageType, String senderId, String name) {
        String content = cursor.getString(cursor.getColumnIndex(ConversationColumns.CONTENT));

        if (messageType == MsgType.SYS_VERIFY) {


            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            systemView.setVerifyNotice(listener);

        } else if (messageType == MsgType.SYS_BUTTON) {

            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            // Along with the take-back state, the notice receives whether the current user sent
            // the message, the chat kind and the display name.
            int takeBackApply = cursor.getInt(cursor.getColumnIndex(ConversationColumns.TAKE_BACK_STATE));

            systemView.setTakeBackNotice(content, takeBackApply, senderId.equals(selfUserId), isGroupChat, name, listener);


        }else if (messageType == MsgType.BLOCK_SEND) {

            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            systemView.setBlockSendNotice(conversationId);

        } else if (messageType == MsgType.SYS_WARN) {
            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            systemView.setGroupBannedNotice(content);
        }  else if (messageType == MsgType.USER_INFO) {

            ItemUserInfoCard itemUserInfoCard = holder.getView(R.id.userInfoCardView);
            itemUserInfoCard.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);

        } else if (messageType == MsgType.GROUP_ANNOUNCEMENT || messageType == MsgType.ANNOUNCEMENT || messageType == MsgType.NEWS || messageType == MsgType.EVENT || messageType == MsgType.COMMERCE_CARD) {

            ItemAnnouncementNewsEventCard announcementNewsEventCard = holder.getView(R.id.announcementNewsEventCardView);
            announcementNewsEventCard.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);

        } else if (messageType == MsgType.BUSINESS_CHAT || messageType == MsgType.BUSINESS_PENDING) {

            ItemBusinessCard itemBusinessCard = holder.getView(R.id.businessCardView);
            itemBusinessCard.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);

        } else if (messageType == MsgType.NEW_MEMBER) {

            ItemNewMemberCard itemNewMemberCard = holder.getView(R.id.newMemberCardView);
            itemNewMemberCard.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);

        } else if (messageType == MsgType.SCHEDULE) {

            ItemScheduleCard itemScheduleCard = holder.getView(R.id.scheduleCardView);
            itemScheduleCard.bind(cursor, isGroupChat, targetUserId, conversationId, fontSize, listener);

         }else if(messageType == MsgType.SCHEDULE_NOTICE){

            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            systemView.setScheduleNotice(content,name);

        }else {
            // Any other system type shows its raw content text.
            ItemSystemNoticeView systemView = holder.getView(R.id.system_notice_view);

            systemView.setContent(content);
        }
    }

    /**
     * Shows the time header only when TimeUtils.needShowTime accepts the gap between this row and
     * the previous one; layouts without the header are skipped.
     */
    private void bindTimestamp(BaseViewHolder holder, Cursor cursor) {
        if (holder.getView(R.id.timestamp_wrap) == null) {
            return;
        }

        long preStamp = 0;
        // The first row compares against 0. For later rows the cursor steps back to read the
        // previous timestamp and then forward again, because bindView keeps reading the current
        // row from the same cursor after this call.
        if (!cursor.isFirst() && cursor.moveToPrevious()) {
            preStamp = cursor.getLong(cursor.getColumnIndex(ConversationColumns.TIMESTAMP));

            cursor.moveToNext();
        }

        long curStamp = cursor.getLong(cursor.getColumnIndex(ConversationColumns.TIMESTAMP));

        if (TimeUtils.needShowTime(preStamp, curStamp)) {
            // With this holder's setGone, true shows the view and false hides it.
            holder.setGone(R.id.timestamp_wrap, true);
            ((TimestampView)holder.getView(R.id.timestamp_wrap)).setTime(curStamp);
        } else {
            holder.setGone(R.id.timestamp_wrap, false);
        }
    }

    @Override
    public void bindView(BaseViewHolder holder, Cursor cursor) {

        // The holder's view type was computed from this same row by getCursorViewType.
        int viewType = holder.getItemViewType();
        int messageType = cursor.getInt(cursor.getColumnIndex("MESSAGE_TYPE"));
        String senderId = cursor.getString(cursor.getColumnIndex(ConversationColumns.SENDER_ID));
        String avatar = cursor.getString(cursor.getColumnIndex(ConversationColumns.AVATAR));
        String nickname = cursor.getString(cursor.getColumnIndex(ConversationColumns.NICKNAME));
        String name = cursor.getString(cursor.getColumnIndex(ConversationColumns.NAME));
        // The group card column is read only for group chats; one-to-one rows use an empty string.
        String groupCard = isGroupChat ? cursor.getString(cursor.getColumnIndex(GroupMemberDao.Properties.GroupCard.columnName)): "";
        int role = cursor.getInt(cursor.getColumnIndex(ConversationColumns.ROLE));

        bindTimestamp(holder, cursor);
        if (viewType == UNKNOWN_TYPE) {

            // 不支持的消息
            bindNoSupportNotice(holder);

        } else {

            // The display name prefers the group card over the nickname and fills in an empty
            // name; e.g. an empty name with card "Captain" and nickname "nick" gives "Captain".
            String displayNickname = !TextUtils.isEmpty(groupCard) ? groupCard: nickname;
            if (TextUtils.isEmpty(name)) {
                name = displayNickname;
            }

            // 系统消息和日程卡片
            if (messageType > 10000 || messageType == MsgType.SCHEDULE) {
                // Types above 10000 and schedules are bound as cards or notices; everything else
                // is a bubble with avatar, name and content.
                bindSystemCard(holder, cursor, messageType, senderId, name);
            } else {

                // 头像
                ImageLoader.load(context, avatar, R.drawable.default_avatar, (ImageView) holder.getView(R.id.avatar_iv));
                // 名称
                holder.setGone(R.id.name_tv, isGroupChat && !senderId.equals(selfUserId));
                // The name is shown only in group chats, and only on other users' messages.
                holder.setText(R.id.name_tv, name);



                bindContentStub(cursor, holder, messageType);
                // The avatar listeners get the raw nickname, not the resolved display name.
                bindAvatarClicks(holder, senderId, role, nickname, groupCard);
            }

        }
    }

    /**
     * Encodes direction and message type into one view type. Unknown types and schedules get fixed
     * values. Types below 10000 add the send or receive base, depending on whether the sender is
     * the current user, and the rest add the card base. getColumnIndexOrThrow makes a missing
     * column throw instead of reading index -1.
     */
    @Override
    public int getCursorViewType(Cursor cursor) {
        int messageType = cursor.getInt(cursor.getColumnIndexOrThrow("MESSAGE_TYPE"));
        String senderId = cursor.getString(cursor.getColumnIndexOrThrow(ConversationColumns.SENDER_ID));

        if (MsgType.isUnKnownType(messageType)) {

            return UNKNOWN_TYPE;
        } else if (messageType == MsgType.SCHEDULE) {
           return SCHEDULE_CARD_TYPE;
        }else if (messageType < 10000) {
            if (senderId.equals(selfUserId)) {
                return SEND_TYPE_BASE + messageType;
            }

            return RECEIVE_TYPE_BASE + messageType;
        } else {

            return CARD_TYPE_BASE + messageType;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from decoding the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutForType(viewType), parent, false);
        return new BaseViewHolder(view);
    }



    /**
     * Clears cached messages for the user id read from preferences at call time, not the one
     * captured at construction.
     */
    public void clearMessageCache() {
        AppDatabase.getMessageDao().clearCache(AppPreferences.getInstance().getCurrentUserId());
    }

    /**
     * Only rows bound after this call see the new target id.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
