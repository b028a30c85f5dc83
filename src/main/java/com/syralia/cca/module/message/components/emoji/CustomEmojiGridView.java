/*
 * Page of user-collected emoji in a four-column grid. It always starts with two game cells and
 * ends with an add cell, plus a delete-mode toggle when at least one emoji exists. Keys are stored
 * file paths or the fixed strings game_1, game_2, option_add and option_delete. bindItem draws
 * each key and routes taps to the listener. The deleteMode flag is shared by every cell: while it
 * is set, tapping an emoji removes it and the game and add cells ignore taps.
 */
package com.syralia.cca.module.message.components.emoji;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.constants.GameType;
import com.syralia.cca.module.base.util.TouchClickListener;
import com.syralia.cca.module.message.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义表情页面
 *
 */
public class CustomEmojiGridView extends BaseEmojiGridView {
    /**
     * Any change needs notifyDataSetChanged so that every cell redraws its badge and the toggle
     * icon.
     */
    private boolean deleteMode;

    /**
     * Assigned in loadData during the base constructor; having no initializer lets that value
     * survive.
     */
    private RequestOptions requestOptions;

    public CustomEmojiGridView(@NonNull Context context) {
        super(context);
    }

    /**
     * Hides the delete badge first because cells are recycled, and shows it again only on real
     * emoji in delete mode.
     */
    @Override
    protected void bindItem(Context context, BaseViewHolder holder, String key) {
        holder.setGone(R.id.expression_del_iv, false);
        final ImageView addView = holder.getView(R.id.expression_iv);
        if ("game_1".equals(key)) {
            Glide.with(context).asBitmap().load(R.drawable.message_ic_game_1).apply(requestOptions).into(addView);
        } else if ("game_2".equals(key)) {
            Glide.with(context).asBitmap().load(R.drawable.message_ic_game_2).apply(requestOptions).into(addView);
        } else if ("option_add".equals(key)) {
            Glide.with(context).asBitmap().load(R.drawable.message_ic_expression_add).apply(requestOptions).into(addView);
        } else if ("option_delete".equals(key)) {
            if (deleteMode) {
                Glide.with(context).asBitmap().load(R.drawable.message_ic_expression_del_finish).apply(requestOptions).into(addView);
            } else {
                Glide.with(context).asBitmap().load(R.drawable.message_ic_expression_delete).apply(requestOptions).into(addView);
            }
        } else {  //默认的表情图片
            Glide.with(context).asBitmap().load(key).apply(requestOptions).into(addView);
            if (deleteMode) {
                holder.setGone(R.id.expression_del_iv, true);
            } else {
                holder.setGone(R.id.expression_del_iv, false);
            }
        }
        // Release and cancel both close the long-press preview, so it stays up only while the
        // finger is down.
        TouchClickListener.attach(holder.itemView).setListener(new TouchClickListener.ClickCallback() {
            @Override
            public void onRelease(View v) {
                dismissPopup();
            }

            @Override
            public void onCancel(View v) {
                dismissPopup();
            }

            @Override
            public void onClick(View v) {
                switch (key) {
                    case "game_1":
                        if (!deleteMode) {
                            if (callback != null) {
                                callback.onGameSelected(GameType.MORA);
                            }
                        }
                        break;
                    case "game_2":
                        if (!deleteMode) {
                            if (callback != null) {
                                callback.onGameSelected(GameType.DICE);
                            }
                        }
                        break;
                    case "option_add":
                        if (!deleteMode) {
                            if (callback != null) {
                                callback.onOptionAdd();
                            }
                        }
                        break;
                    case "option_delete":
                        deleteMode = !deleteMode;
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        if (deleteMode) {
                            removeEmoji(key, holder.getLayoutPosition());
                        } else {
                            if (callback != null) {
                                // Collected emoji have no catalog, hence -1.
                                callback.onEmojiSelected(key, EmojiType.COLLECTION, -1);
                            }
                        }
                }
            }

            @Override
            public void onLongClick(View v) {
                showBigImage(v);
            }
        });
        // Read back by showBigImage on long press.
        holder.itemView.setTag(R.id.message_click_content, key);
    }

    /**
     * Deletes the record, then the row. When four items remain, no emoji is left, so delete mode
     * ends and the toggle at index 3 is removed. For example, with one emoji there are five items;
     * removing it leaves four, then three.
     */
    private void removeEmoji(String key, int position) {
        AppDatabase.getInstance().deleteEmojiByKey(key, EmojiType.COLLECTION);
        adapter.remove(position);
        if (adapter.getItemCount() == 4) {
            deleteMode = false;
            adapter.remove(3);
        }
    }

    @Override
    protected void loadData(Context context) {
        RoundedCorners mRoundedCorners = new RoundedCorners(DensityUtils.dp2px(context, 10));
        // Images get 10dp rounded corners and are decoded at itemWidth to fit the square cell.
        requestOptions = RequestOptions.bitmapTransform(mRoundedCorners).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(itemWidth);
        adapter.setNewData(loadEmojiList());
    }

    @Override
    protected int getAdapterLayoutRes() {
        return R.layout.message_conversation_expression_item;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.message_big_emoji_grid_layout;
    }

    @Override
    protected int getColumnCount() {
        return 4;
    }

    public void exitDeleteMode() {
        if (deleteMode) {
            this.deleteMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshEmojis() {
        adapter.setNewData(loadEmojiList());
    }

    /**
     * Stored emoji are reversed, and any whose file is gone has its record deleted and is skipped.
     * The toggle is added only if the list is longer than three after option_add: no emoji gives
     * [game_1, game_2, option_add], and one emoji gives five items.
     */
    protected List<String> loadEmojiList() {
        List<String> emojiGifs = new ArrayList<>();
        emojiGifs.add(0, "game_1");
        emojiGifs.add(1, "game_2");
        List<Emoji> recentEmojis = AppDatabase.getInstance().findRecentEmojis(EmojiType.COLLECTION);
        Collections.reverse(recentEmojis);
        if (recentEmojis != null && recentEmojis.size() > 0) {
            for (Emoji emoji : recentEmojis) {
                File file = new File(emoji.getPath());
                if (file.exists()) {
                    emojiGifs.add(emoji.getPath());
                } else {
                    AppDatabase.getInstance().deleteEmojiRecord(emoji);
                }
            }
        }
        emojiGifs.add("option_add");
        if (emojiGifs.size() > 3) {
            emojiGifs.add("option_delete");
        }
        return emojiGifs;
    }
}
