/*
 * Eight-column grid of text emoji built from a resource array of numeric code points, with a
 * header row of recently used emoji and a delete button. Tapping a grid cell or a recent emoji
 * records it through ChatCacheUtil and passes it to callback.onEmojiPreview, while the delete
 * button reports onDeleteModeChanged. loadData fills the grid, wires the button and adds the
 * recent row; refreshRecent rebuilds only that row.
 */
package com.syralia.cca.module.message.components.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.view.EmojiText;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.utils.ChatCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemEmojiGridView extends BaseEmojiGridView {
    @BindView(4326)
    ImageView deleteEmojiIv;

    public SystemEmojiGridView(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    private void addRecentEmojis(Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.message_head_fragment_emoji_pager, null);
        List<String> emojiList = getRecentEmojis(context);
        if (emojiList.isEmpty()) {
            return;
        }
        LinearLayout recentListRv = headerView.findViewById(R.id.recent_list_rv);
        recentListRv.removeAllViews();
        for (String emoji : emojiList) {
            EmojiText emojiText = new EmojiText(context);
            emojiText.setText(emoji);
            emojiText.setLayoutParams(itemLayoutParams);

            emojiText.setOnClickListener(v -> {
                ChatCacheUtil.addRecentRoom(context, emoji);
                if (callback != null) {
                    callback.onEmojiPreview(emoji);
                }
            });
            recentListRv.addView(emojiText);
        }
        adapter.setHeaderView(headerView);
    }

    private List<String> getRecentEmojis(Context context) {
        List<String> emojiList = new ArrayList<>();
        List<String> recentEmojis = ChatCacheUtil.getRecentRooms(context);
        if (recentEmojis.isEmpty()) {
            return emojiList;
        }
        emojiList.addAll(recentEmojis);
        return emojiList;
    }

    @Override
    protected void bindItem(Context context, BaseViewHolder holder, String emoji) {
        ((EmojiText) holder.getView(R.id.emoji_tv)).setText(emoji);
        holder.itemView.setOnClickListener(v -> {
            ChatCacheUtil.addRecentRoom(context, emoji);
            if (callback != null) {
                callback.onEmojiPreview(emoji);
            }
        });
    }

    @Override
    protected void loadData(Context context) {
        adapter.setNewData(loadSystemEmojis(context));
        // Relies on deleteEmojiIv having been bound before loadData runs.
        deleteEmojiIv.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDeleteModeChanged();
            }
        });
        addRecentEmojis(context);
    }

    @Override
    protected int getAdapterLayoutRes() {
        return R.layout.message_conversation_emoji_item;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.message_emoji_grid_layout;
    }

    @Override
    protected int getColumnCount() {
        return 8;
    }

    public void refreshRecent(Context context) {
        addRecentEmojis(context);
    }

    /**
     * Each entry is parsed as a decimal code point and turned into its UTF-16 chars: "65" becomes
     * "A", and a value above 65535 becomes a surrogate pair. A non-numeric entry throws
     * NumberFormatException and an out-of-range one throws IllegalArgumentException, either of
     * which aborts the whole list.
     */
    protected List<String> loadSystemEmojis(Context context) {
        String[] emojis = ResourceUtils.getStringArray(context, R.array.base_emoji_list);
        List<String> result = new ArrayList<>();
        for (String s : emojis) {
            result.add(String.valueOf(Character.toChars(Integer.parseInt(s))));
        }
        return result;
    }

}
