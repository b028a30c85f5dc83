/*
 * Shows device media from a cursor as a grid of square cells and keeps a list of selected
 * MediaBean items with an integer selectMode alongside it. Each cursor row becomes a MediaBean,
 * and subclasses give the column count and the per-cell binding. A tap loads the media through
 * MediaLoader, then toggles it in the selection, unless onBeforeSelect returns true for a new
 * pick. It then calls onSelectionChanged and redraws the whole grid. The add, remove, set and
 * clear methods keep selectMode in step with the selection: 3 after a video, 2 for images, and
 * back to 1 once the selection is empty, while a mode of 0 is kept.
 */
package com.syralia.cca.comp.album.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.view.BrokenImageDrawable;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.widget.CursorKtlAdapter;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BasePhotoAdapter extends CursorKtlAdapter<MediaBean, BaseViewHolder> {

    /**
     * 选择模式
     * 2: 多选图片
     * 3: 单选视频
     */
    private int selectMode;

    private int itemSize;

    public interface SelectionListener {

        boolean onBeforeSelect(MediaBean item, boolean isVideo, int price);

        void onSelectionChanged();
    }

    protected RequestOptions requestOptions;

    private List<MediaBean> items = new ArrayList<>();

    private SelectionListener listener;

    private BasePhotoAdapter(Context context) {
        // Each cell is a square sized to fill the screen width after a 1dp gap on both sides of
        // every column. For example, with a 1080px screen, 4 columns and a density of 3: dpToPx(9)
        // is 27, so (1080 - 27) / 4 = 263px. getColumnCount runs here, during construction, so a
        // subclass must not rely on its own fields to answer it.
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, getColumnCount() * 2 + 1)) / getColumnCount();
        BrokenImageDrawable drawable = new BrokenImageDrawable(context, itemSize, itemSize);
        // Subclasses share these options: images are decoded at cell size and center-cropped, and
        // failed loads show a broken-image drawable of the same size.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(drawable)
                .override(itemSize)
                .centerCrop();

    }

    public BasePhotoAdapter(Context context, int selectMode) {
        this(context);
        this.selectMode = selectMode;
    }

    protected abstract int getColumnCount();

    protected abstract void bindPhotoItem(BaseViewHolder holder, MediaBean item, boolean isVideo);

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Entries already selected are removed from the caller's list itself before the rest are
     * appended. Entries inside newItems are not checked against each other. selectMode stays as it
     * is, which is what keeps mode 0 in place.
     */
    public void addNewItems(List<MediaBean> newItems) {
        if (newItems.isEmpty()) {
            return;
        }
        Iterator<MediaBean> iterator = newItems.iterator();
        while (iterator.hasNext()) {
            if (containsItem(iterator.next())) {
                iterator.remove();
            }
        }
        this.items.addAll(newItems);
    }

    public void addSelectedItems(ArrayList<MediaBean> newItems) {
        if (newItems.isEmpty()) {
            return;
        }
        // Only the first item's mime type sets the mode, so a list that starts with "video/mp4"
        // gives mode 3 even if images follow it.
        if (newItems.get(0).mimeType.startsWith("video")) {
            this.selectMode = 3;
        } else {
            this.selectMode = 2;
        }
        Iterator<MediaBean> iterator = newItems.iterator();
        while (iterator.hasNext()) {
            if (containsItem(iterator.next())) {
                iterator.remove();
            }
        }
        this.items.addAll(newItems);
    }

    /**
     * Replaces the whole selection with a new one-item list instead of adding to it.
     */
    public void selectSingle(MediaBean newItems) {
        this.selectMode = 3;
        items = new ArrayList<>(Collections.singleton(newItems));
    }

    public void clearItems() {
        items.clear();
        if (selectMode >= 1) {
            selectMode = 1;
        }
    }

    @Override
    public MediaBean getItemFromCursor(@NotNull Cursor cursor) {
        return MediaBean.valueOf(cursor);
    }

    /**
     * Returns the live list, so callers that change it change the adapter's selection.
     */
    public List<MediaBean> getItems() {
        return items;
    }

    /**
     * 检索项目元素的索引，如果它包含在列表中，否则返回 -1。
     */
    public int indexOfItem(MediaBean item) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns {@code true} if this list contains the specified item.
     */
    public boolean containsItem(MediaBean item) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (MediaBean mediaBean : items) {
            if (mediaBean.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindItem(@NotNull BaseViewHolder holder, MediaBean item) {
        // A MIME type such as "video/mp4" marks a video. Anything else, including GIFs, counts as
        // a picture.
        final boolean isVideo = item.mimeType.startsWith("video");
        bindPhotoItem(holder, item, isVideo);

        // The selection works on the media object that MediaLoader emits, not on the cell's item,
        // and it runs only after that load finishes.
        holder.itemView.setOnClickListener(v -> MediaLoader.loadFromUri(item).subscribe(media -> {

                    boolean isSelected = containsItem(media);

                    // A tap on a selected item removes it without asking the listener. A new pick
                    // goes ahead when there is no listener or when onBeforeSelect returns false. A
                    // return of true vetoes it, and the grid is not refreshed.
                    if (null == listener || isSelected || !listener.onBeforeSelect(media, isVideo, selectMode)) {
                        if (isSelected) {
                            removeItem(media);
                        } else if (selectMode == 0) {
                            addNewItems(new ArrayList<>(Collections.singleton(media)));
                        } else {
                            addSelectedItems(new ArrayList<>(Collections.singleton(media)));
                        }

                        if (null != listener) {
                            listener.onSelectionChanged();
                        }
                        // The whole grid is redrawn because every cell works out its selected
                        // state from containsItem.
                        notifyDataSetChanged();
                    }

                }, throwable -> {
                    // Only an error whose message is exactly "404" shows a toast. Other load
                    // errors pass without a message.
                    if ("404".equals(throwable.getMessage())) {
                        ToastUtils.showToast(R.string.picture_or_video_no_exist);
                    }
                })
        );
    }

    @Override
    @NotNull
    public BaseViewHolder createViewHolder(@NotNull View view, int viewType) {
        // Gives every cell the square size worked out in the constructor.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));

        return new BaseViewHolder(view);
    }

    /**
     * Removes only the first equal entry. Once the selection is empty, a positive mode falls back
     * to 1.
     */
    public void removeItem(MediaBean item) {
        if (items == null || items.isEmpty()) {
            if (selectMode > 0) {
                selectMode = 1;
            }
            return;
        }
        Iterator<MediaBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(item)) {
                iterator.remove();
                break;
            }
        }
        if (items.size() == 0) {
            if (selectMode > 0) {
                selectMode = 1;
            }
        }

    }

    public void setItems(List<MediaBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The list is copied, so the caller's list and the selection are separate lists.
        this.items = new ArrayList<>(items);
        if (!items.isEmpty()) {

            // Only a positive mode is worked out again. Exactly one video gives 3, and anything
            // else gives 2, even two videos.
            if (selectMode >= 1) {
                if (items.size() == 1 && items.get(0).mimeType.startsWith("video")) {
                    //单选视频
                    selectMode = 3;
                } else {
                    //多选图片
                    selectMode = 2;
                }
            }
        }else {
            // An empty list resets modes 2 and 3 to 1 and keeps 0 and 1.
            if (selectMode > 1) {
                selectMode = 1;
            }
        }
    }

}
