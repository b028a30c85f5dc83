/*
 * Lists the picture and video messages of one chat from a cursor, split into month sections.
 * buildExtraKeys walks the cursor once and makes one "yyyy/M" key for each run of rows in the same
 * month. It also fills an offset map from adapter position to cursor row, with -1 marking a header
 * slot. bindSpecialItem fills the header rows and bindCursorItem fills the media rows. Taps toggle
 * ids in selectedIds, and a selected message older than a week also goes into overdueIds, which
 * callers check through hasOverdueItems.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.widget.DoubleCursorAdapter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类描述 与指定对象聊天记录的图片
 */
public class MessageAlbumAdapter extends DoubleCursorAdapter<BaseViewHolder> {
    /**
     * Month pattern shared by the section grouping and the header text, so a header shows the same
     * key that split its section.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M", Locale.getDefault());
    private boolean group;
    /**
     * Ids of the messages the user has ticked; getSelectedIds hands out this live list, so callers
     * see later toggles.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * Selected ids whose message is more than a week old by server time; it is kept in step with
     * selectedIds on every toggle and by deselect.
     */
    private List<Long> overdueIds = new ArrayList<>();
    private AlbumSelectListener selectListener;
    private Context mContext;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L;

    public MessageAlbumAdapter(Context context, Cursor cursor, boolean group) {
        super(cursor);
        this.mContext = context;
        this.group = group;
    }

    //判断超时

    private void judgeTimeout(long id, long timestamp) {
        // A timestamp of zero or less never counts as overdue. Otherwise the gap to server time
        // must exceed one week: a message eight days old qualifies, one exactly seven days old
        // does not.
        if (timestamp > 0 && ServerClock.getInstance().getServerTime() - timestamp > oneWeekMillis) {
            overdueIds.add(id);
        }
    }

    private void removeOverdue(long id) {
        // The long boxes to Long, so this calls List.remove(Object) and drops the id by value, not
        // by index; only the first copy goes.
        overdueIds.remove(id);
    }

    @Override
    protected ArrayList<String> buildExtraKeys(Cursor cursor, SparseIntArray offset) {
        ArrayList<String> extraKeys = new ArrayList<>();
        // Rows must already be in time order. Each key is compared only with the previous one, so
        // a month that reappears after another month gets a second header.
        cursor.moveToFirst();
        do {
            long timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("TIMESTAMP"));
            String key = simpleDateFormat.format(new Date(timeStamp));
            //集合中没有数据或者数据中的日期和指定的数据不一致
            if (extraKeys.size() == 0 || !extraKeys.get(extraKeys.size() - 1).equals(key)) {
                // Adapter position is the cursor row plus the headers placed so far. Example with
                // rows 0 and 1 in one month and row 2 in another: 0 → -1 (header), 1 → 0, 2 → 1, 3
                // → -1 (header), 4 → 2.
                offset.put(cursor.getPosition() + extraKeys.size(), -1);
                extraKeys.add(key);
            }
            // Each row is stored one slot further on for every header already placed, and the
            // value kept is the cursor row to bind from.
            offset.put(cursor.getPosition() + extraKeys.size(), cursor.getPosition());

        } while (cursor.moveToNext());
        return extraKeys;
    }

    /**
     * Empties both selection lists and redraws every tile so the checkmarks disappear; the select
     * listener is not called here.
     */
    public void clearSelection() {
        selectedIds.clear();
        overdueIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one id from both lists; an id that is not present leaves them unchanged.
     */
    public void deselect(long id) {
        selectedIds.remove(id);
        removeOverdue(id);
        notifyDataSetChanged();
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * True once at least one selected message has passed the one-week check.
     */
    public boolean hasOverdueItems() {
        return null != overdueIds && overdueIds.size() > 0;
    }

    @Override
    protected void bindSpecialItem(BaseViewHolder holder, Cursor cursor) {
        long timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("TIMESTAMP"));
        // Uses the same pattern as buildExtraKeys, so the title matches the month key of the row
        // under the cursor.
        holder.setText(R.id.message_media_item_title_text, simpleDateFormat.format(new Date(timeStamp)));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bindCursorItem(BaseViewHolder holder, Cursor cursor) {
        long messageId = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("TIMESTAMP"));
        // Tags the image with the message id so the asynchronous thumbnail result below can tell
        // whether this holder has since been rebound to another message.
        holder.setTag(R.id.message_media_item_image, R.id.message_click_id, messageId);
        holder.getView(R.id.message_media_item_select).setSelected(selectedIds.contains(messageId));
        Observable
                .just(messageId)
                .map(id -> {
                    String filePath = "";
                    AttachmentMessage attachmentMessage = MessageUtils.findAttachment(id, group);
                    if (null != attachmentMessage && !TextUtils.isEmpty(attachmentMessage.getMd5())) {
                        if (attachmentMessage instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) attachmentMessage;
                            //这里使用的是缩略图进行显示的
                            filePath = MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                        } else if (attachmentMessage instanceof VideoMessage) {
                            VideoMessage videoMessage = (VideoMessage) attachmentMessage;
                            filePath = MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath());
                        }
                    }
                    return filePath;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thumbnail -> {
                    // The holder may have been recycled while the lookup ran, so the image loads
                    // only if the tag still holds this message id; otherwise a late result would
                    // land on the wrong tile.
                    if (messageId == (long) holder.getView(R.id.message_media_item_image).getTag(R.id.message_click_id)) {
                        Glide.with(mContext).load(thumbnail).into((ImageView) holder.getView(R.id.message_media_item_image));
                    }
                }, throwable -> Logger.debug("加载聊天缩略图失败：" + throwable.getMessage()));

        // Toggles this message. Selecting runs the overdue check with the row's timestamp, and
        // deselecting also drops the id from overdueIds; then the listener is told and all rows
        // redraw to refresh their checkmarks.
        holder.itemView.setOnClickListener(v -> {

            if (!selectedIds.contains(messageId)) {
                selectedIds.add(messageId);
                judgeTimeout(messageId, timestamp);
            } else {
                selectedIds.remove(messageId);
                removeOverdue(messageId);
            }
            if (null != selectListener) {
                selectListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        });
    }


    public void setSelectListener(AlbumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 999 is the month header; every other type is a media tile with a fixed height.
        if (viewType == 999) {
            view = LayoutInflater.from(mContext).inflate(R.layout.message_media_image_item_head, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.message_media_image_item, parent, false);
            // Height is a third of DensityUtils.getScreenWidth(mContext) minus 34. For 1080, (1080 − 34) / 3 =
            // 348.
            int size = (DensityUtils.getScreenWidth(mContext) - 34) / 3;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        return new BaseViewHolder(view);
    }

    public interface AlbumSelectListener {
        void onSelectionChanged();
    }
}
