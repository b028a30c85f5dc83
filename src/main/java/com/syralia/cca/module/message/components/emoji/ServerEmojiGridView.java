/*
 * Grid of emoji images fetched by URL, four columns per getColumnCount, with its lists read from
 * the app database. setSelectedId or showDefaultEmojis loads a category's list and records that
 * category. The recorded category later decides the emoji type reported on click and the category
 * passed to cacheEmoji after a failed load. loadData builds the Glide options that bindItem
 * applies, so it has to run before items are bound.
 */
package com.syralia.cca.module.message.components.emoji;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.module.message.R;

import java.util.List;

public class ServerEmojiGridView extends BaseEmojiGridView {
    private RequestOptions requestOptions;
    private long categoryId;


    public ServerEmojiGridView(@NonNull Context context) {
        super(context);
    }

    /**
     * Side effect: stores the id as the current category. The id -1 selects the BIG_EMOJI list;
     * any other id selects the GIFS list of that category.
     */
    private List<String> loadEmojiList(long categoryId) {
        this.categoryId = categoryId;
        return AppDatabase.getInstance().getEmojiList(categoryId == -1 ? EmojiType.BIG_EMOJI : EmojiType.GIFS, categoryId);
    }


    @Override
    protected void bindItem(Context context, BaseViewHolder holder, String emoji) {
        // Only URLs ending in lowercase "gif" go through asGif, so "a.GIF" is loaded as a still
        // image; either listener ends in cacheEmoji for this URL when its load fails.
        if (emoji.endsWith("gif")) {
            Glide.with(getContext())
                    .asGif()
                    .load(emoji)
                    .apply(requestOptions)
                    .listener(new ServerGifLoadListener(this, emoji))
                    .into((ImageView) holder.getView(R.id.image_iv));
        } else {
            Glide.with(getContext())
                    .load(emoji)
                    .apply(requestOptions)
                    .listener(new ServerImageLoadListener(this, emoji))
                    .into((ImageView) holder.getView(R.id.image_iv));
        }

        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // categoryId is read when the item is clicked, not when it was bound, so the
                // reported type follows the latest setSelectedId or showDefaultEmojis call.
                callback.onEmojiSelected(emoji, categoryId == -1 ? EmojiType.BIG_EMOJI : EmojiType.GIFS, categoryId);
            }
        });
    }

    @Override
    protected void loadData(Context context) {
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(itemWidth);
    }

    @Override
    protected int getAdapterLayoutRes() {
        return R.layout.message_conversation_big_emoji_item;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.message_big_emoji_grid_layout;
    }

    @Override
    public ServerEmojiGridView setSelectedId(long id) {
        List<String> list = loadEmojiList(id);
        adapter.setNewData(list);
        return this;
    }

    public void retryGifLoad(String url) {
        cacheEmoji(url, categoryId);
    }

    public void retryImageLoad(String url) {
        cacheEmoji(url, categoryId);
    }

    public void showDefaultEmojis() {
        adapter.setNewData(loadEmojiList(-1));
    }

    @Override
    protected int getColumnCount() {
        return 4;
    }
}
