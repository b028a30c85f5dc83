/*
 * Binds message search hits from a cursor into conversation rows, plus a header row filled from
 * setSearchInfo. bindView loads the avatar, an optional timestamp and the target name. For a
 * single hit it builds a highlighted snippet with a message-type hint; for several hits it shows a
 * count line. Row taps go to ConversationClickListener with the row id when count is at most one,
 * and otherwise to SearchClickListener with the conversation and the raw query. The setters store
 * state read on later binds, so call them before the data is bound.
 */
package com.syralia.cca.module.base.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.SearchKey;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.comp.database.widget.CursorAdapter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationSearchAdapter extends CursorAdapter<BaseViewHolder> {

    /**
     * keyword, avatarUrl, matchCount, isRoom and userType feed only the header row in
     * bindSpecialView.
     */
    private String keyword;

    private String avatarUrl;
    private int matchCount;
    private boolean isRoom;
    private int userType;

    public void setSearchInfo(String keyword, String avatarUrl, int matchCount, boolean isRoom, int userType) {
        this.keyword = keyword;
        this.avatarUrl = avatarUrl;
        this.matchCount = matchCount;
        this.isRoom = isRoom;
        this.userType = userType;
    }

    @Override
    public void bindSpecialView(BaseViewHolder helper, int viewType) {
        // The header avatar falls back to the room drawable or the default one, depending on
        // isRoom. The title format that includes a count is used only when matchCount is above
        // zero.
        if (viewType == 273) {
            if (isRoom) {
                ImageLoader.load(context, avatarUrl, R.drawable.contact_ic_roomf, helper.getView(R.id.avatar_iv));
            } else {
                ImageLoader.load(context, avatarUrl, R.drawable.default_avatar, helper.getView(R.id.avatar_iv));
            }
            ((CircleImageView)helper.getView(R.id.avatar_iv)).setIconShown(FriendType.isNonUser(userType));
            if (matchCount > 0) {
                helper.setText(R.id.name_tv, String.format(ResourceUtils.getString(context, R.string.search_chat_title_count), keyword, matchCount));
            } else {
                helper.setText(R.id.name_tv, String.format(ResourceUtils.getString(context, R.string.search_chat_title), keyword));
            }
        }
    }

    public interface ConversationClickListener {
        void onConversationClick(String conversationId, boolean isRoom, long messageId);
    }

    public interface SearchClickListener {
        void onSearchClick(String conversationId, boolean isRoom, String key);
    }

    private ConversationClickListener clickListener;

    private SearchClickListener searchClickListener;

    private SearchKey searchKey;

    /**
     * When false, the timestamp view is hidden on every bind.
     */
    private boolean showTimestamp;

    public ConversationSearchAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public void bindView(BaseViewHolder helper, Cursor cursor) {
        // The row's _id becomes the messageId passed to ConversationClickListener.
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex(ConversationColumns.NAME_COLUMN));
        String content = cursor.getString(cursor.getColumnIndex(ConversationColumns.CONTENT_COLUMN));
        int messageType = cursor.getInt(cursor.getColumnIndex("MESSAGE_TYPE"));

        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(ConversationColumns.TIMESTAMP_COLUMN));

        boolean isNonUser = cursor.getInt(cursor.getColumnIndex("IS_NOT_USER")) == 1;

        String targetName = cursor.getString(cursor.getColumnIndex("SHOW_NAME"));
        String targetAvatar = cursor.getString(cursor.getColumnIndex("SHOW_AVATAR"));

        String conversationId = cursor.getString(cursor.getColumnIndex(ConversationColumns.CONVERSATION_ID_COLUMN));
        int targetType = cursor.getInt(cursor.getColumnIndex("TARGET_TYPE"));
        // The number of matches in this row's conversation. Any value above one changes both the
        // text shown and the tap target.
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT"));

        // target type 2 is a group conversation
        if (targetType == ConversationType.GROUP) {
            ImageLoader.load(context, targetAvatar, R.drawable.contact_ic_roomf, helper.getView(R.id.avatar_iv));
        } else {
            ImageLoader.load(context, targetAvatar, R.drawable.default_avatar, helper.getView(R.id.avatar_iv));
        }
        ((CircleImageView)helper.getView(R.id.avatar_iv)).setIconShown(isNonUser);

        // For text messages the snippet and the hint input come from the NAME column instead of
        // CONTENT.
        if (messageType == MsgType.TEXT) {
            content = name;
        }
        if (showTimestamp) {
            helper.setGone(R.id.timestamp_tv, true);
            helper.setText(R.id.timestamp_tv, TimeUtils.formatTimestamp(context, timestamp, false));
        } else {
            helper.setGone(R.id.timestamp_tv, false);
        }

        helper.setText(R.id.name_tv, targetName);
        helper.setGone(R.id.content_tv, false);

        // With no search key, or with an empty originKey, no snippet is built and the detail view
        // stays hidden.
        if (searchKey != null && !TextUtils.isEmpty(searchKey.originKey)) {
            if (!TextUtils.isEmpty(content)) {
                if (count <= 1) {
                    ArrayList<String> arrays = new ArrayList<>();
                    // Content holding the ￥ separator is split, and each piece is tried in order.
                    // The first piece that matches is shown and the loop stops.
                    if (content.contains("￥")) {
                        String[] splits = content.split("￥");
                        arrays.addAll(Arrays.asList(splits));
                    } else {
                        arrays.add(content);
                    }
                    for (String tmp : arrays) {
                        // Whitespace is stripped before matching, so the match offsets refer to
                        // the stripped text that gets displayed.
                        tmp = tmp.replaceAll("[\\s]","");
                        Pattern pattern = Pattern.compile(searchKey.matchRexKey, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(tmp);
                        if (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            // Long lead-ins are trimmed so that ten characters before the match
                            // remain, behind an ellipsis. Example: a match at 25..28 drops the
                            // first 15 characters, giving "..." plus the rest and a span at
                            // 13..16.
                            if (start > 20) {
                                String prefix = tmp.substring(0, start - 10);
                                tmp = "..." + tmp.substring(prefix.length());
                                start = start - prefix.length() + 3;
                                end = end - prefix.length() + 3;
                            }
                            // The hint is put in front of the snippet, so the span shifts by the
                            // hint's length. An empty hint leaves the offsets unchanged.
                            String typeHint = getMessageHint(messageType, name);
                            SpannableString spannableString = new SpannableString(typeHint + tmp);
                            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.base_colorAccent)),
                                    start + typeHint.length(), end + typeHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            helper.setGone(R.id.content_tv, true);

                            helper.setText(R.id.content_tv, spannableString);
                            break;
                        }
                    }
                } else {
                    // Several matches show only a formatted count, with no highlighting.
                    String tip = String.format(ResourceUtils.getString(context, R.string.message_search_result1), count);
                    helper.setGone(R.id.content_tv, true);

                    helper.setText(R.id.content_tv, tip);
                }
            }
        }


        long messageId = id;
        // The lambda captures this binding's count, id, type and conversation. It is replaced on
        // each rebind, so a recycled view reports the current row.
        helper.itemView.setOnClickListener(view -> {
            if (count > 1) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick(conversationId, targetType == ConversationType.GROUP, searchKey.originKey);
                }
            } else {
                if (clickListener != null) {
                    clickListener.onConversationClick(conversationId, targetType == ConversationType.GROUP, messageId);
                }
            }
        });
    }

    /**
     * Returns a label prefix by message type, and an empty string for unlisted types. For URL
     * messages the content is parsed as JSON into a URLMessage. Types 1, 2 and 4 pick specific
     * hints; anything else, including a null parse result, falls back to the generic URL hint.
     * bindView passes the NAME column here.
     */
    private String getMessageHint(int messageType, String content) {
        switch (messageType) {
            case MsgType.FILE:
                return ResourceUtils.getString(context, R.string.message_hint_file);
            case MsgType.CARD:
                return ResourceUtils.getString(context, R.string.message_hint_contact);
            case MsgType.GIFT:
                return ResourceUtils.getString(context, R.string.message_hint_gift);
            case MsgType.URL:
                URLMessage message = JsonUtil.fromJson(content, URLMessage.class);
                if (message != null && message.getType() == 1) {
                    return ResourceUtils.getString(context, R.string.message_hint_greetingcard);
                } if (message != null && message.getType() == 2) {
                    return ResourceUtils.getString(context, R.string.message_hint_community);
                } if (message != null && message.getType() == 4) {
                    return ResourceUtils.getString(context, R.string.message_hint_topic);
                }
                return ResourceUtils.getString(context, R.string.message_hint_url);
        }
        return "";
    }

    public void setClickListener(ConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSearchClickListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    @Override
    protected void onContentChanged() {
    }

    /**
     * Read on later binds. Rows already shown keep their timestamp state until they are rebound.
     */
    public void setShowTimestamp(boolean showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    /**
     * Read both while binding and inside row taps that have more than one match.
     */
    public void setSearchKey(SearchKey searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The header type reuses the view from getHeaderView. Every other type inflates a
        // conversation row.
        if (viewType == 273) {
            view = getHeaderView();
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_search_conversation, parent, false);
        }
        return new BaseViewHolder(view);
    }
}
