/*
 * Shows a chat's images and videos as a grid of month headers (item type 144, with a title) and
 * square media tiles (type 153), backed by a list of MediaAubum. convert binds each tile's
 * picture, video duration, selection mark, tap handler and overdue overlay. In edit mode a tap
 * toggles the item in selectedItems, and its message id in selectedIds, up to nine items, and each
 * change is reported to the listener. Outside edit mode a tap opens the media preview. markOverdue
 * flags expired items in the selection, and removeSelectedItems deletes the selection together
 * with any month header left empty.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.MediaAubum;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 与指定对象聊天记录的图片
 */
public class MessageAubumAdapter extends BaseMultiItemQuickAdapter<MediaAubum, BaseViewHolder> {

    /**
     * Passed to the preview route together with the message id.
     */
    private String chatId;

    /**
     * Decides whether ids are taken from each item's group message or its user message.
     */
    private boolean group;

    //是否显示编辑模式
    private boolean editMode = false;

    /**
     * Tile edge in px: (screen width − 24dp in px) / 3. For a 1080 px screen where 24dp is 72 px,
     * that gives 336.
     */
    private int itemSize;

    /**
     * One params object shared by every tile image, sized itemSize square.
     */
    private ConstraintLayout.LayoutParams itemLayoutParams;

    //存放储存过的缩略图
    private HashMap<Long, Bitmap> thumbnailCache;

    private AubumSelectListener selectListener;

    private List<MediaAubum> overdueItems;

    private boolean overdueFound = false;

    /**
     * Message ids kept parallel to selectedItems; both are added to and removed from in the same
     * tap.
     */
    private List<Long> selectedIds = new LinkedList<>();

    /**
     * Membership is checked with List.contains, so it follows MediaAubum's equals; its size caps
     * the selection at nine.
     */
    private List<MediaAubum> selectedItems = new ArrayList<>();

    private static final long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L;

    public MessageAubumAdapter(Context context, List<MediaAubum> data, boolean group, String chatId) {
        super(data);
        addItemType(144, R.layout.message_media_image_item_head);
        addItemType(153, R.layout.message_media_image_item);
        this.group = group;
        this.chatId = chatId;
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 24.0F)) / 3;
        itemLayoutParams = new ConstraintLayout.LayoutParams(itemSize, itemSize);
        overdueItems = new ArrayList<>();
        thumbnailCache = new LinkedHashMap<>();
    }

    /**
     * 判断消息是否已超过一周
     */
    private boolean isOverdue(long time) {
        return time > 0 && ServerClock.getInstance().getServerTime() - time > oneWeekMillis;
    }

    /**
     * Group chats read ids by group id from the group DAO, and one-to-one chats read them by peer
     * id from the user DAO; only the id that matches the chat kind is read.
     */
    private LinkedList<Long> loadMessages(boolean group, String groupId, String peerId) {
        LinkedList<Long> messageIds;
        if (group) {
            messageIds = AppDatabase.groupMessageDao().getMessageIds(groupId);
        } else {
            messageIds = AppDatabase.userMessageDao().listSeqsByPeer(peerId);
        }
        return messageIds;
    }


    private void bindImageClick(BaseViewHolder holder, MediaAubum aubum) {
        // The index is looked up once, when the item is bound, and the tap handler reads the item
        // through it. A rebind is therefore needed after the list changes; removeSelectedItems
        // triggers one with notifyDataSetChanged.
        int index = getData().indexOf(aubum);
        holder.getView(R.id.message_media_item_image).setOnClickListener(view -> {
            if (editMode) {
                // The select view's own state decides whether this tap selects or deselects, so
                // bindSelection must already have set that state from selectedItems.
                if (!holder.getView(R.id.message_media_item_select).isSelected()) {
                    // A ninth item is still allowed; a tenth selection shows the limit dialog and
                    // changes nothing.
                    if (selectedItems.size() >= 9) {
                        new CommonDialog(mContext)
                                .hideTitleBar()
                                .setContentRes(R.string.album_limit_nine)
                                .setPositiveButtonRes(R.string.base_good)
                                .show();
                        return;
                    }
                    //选中状态
                    holder.setGone(R.id.message_media_item_select_bg, true);
                    holder.getView(R.id.message_media_item_select).setSelected(true);
                    if (group) {
                        selectedIds.add(getData().get(index).getGroupMessage().getId());
                    } else {
                        selectedIds.add(getData().get(index).getUserMessage().getId());
                    }
                    selectedItems.add(getData().get(index));
                } else {
                    holder.setGone(R.id.message_media_item_select_bg, false);
                    holder.getView(R.id.message_media_item_select).setSelected(false);
                    if (group) {
                        selectedIds.remove(getData().get(index).getGroupMessage().getId());
                    } else {
                        selectedIds.remove(getData().get(index).getUserMessage().getId());
                    }
                    selectedItems.remove(getData().get(index));
                }
                // After each toggle the listener gets the live selectedItems list, not a copy.
                if (null != selectListener) {
                    selectListener.onSelectionChanged(selectedItems);
                }
            } else {
                // Outside edit mode, the tap opens the preview at this message within the chat.
                long messageId;
                if (group) {
                    messageId = getData().get(index).getGroupMessage().getId();
                } else {
                    messageId = getData().get(index).getUserMessage().getId();
                }
                RouteNavigator.openPreviewChatMedia(messageId, group, chatId);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadThumbnail(
            ImageView imageView,
            MediaAubum aubum
    ) {
        // Reads the thumbnail on the io scheduler and hands it to Glide on the main thread; errors
        // are only logged.
        Observable.create(e -> e.onNext(aubum.getThumbnail()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((in) -> {
                    Glide.with(mContext).load(in).into(imageView);
                }, throwable -> Logger.debug(throwable.getMessage()));
    }

    //判断是否超时
    private void bindOverdue(BaseViewHolder holder, MediaAubum aubum) {
        // isOverTime is set by markOverdue. An overdue tile gets an overlay whose text says
        // whether a video or a picture expired.
        if (aubum.isOverTime()) {
            holder.setGone(R.id.message_media_item_overdue_bg, true);
            if (aubum.getMessageType() == MsgType.VIDEO) {
                holder.setText(R.id.message_media_item_overdue_tip, R.string.message_overdue_video);
            } else {
                holder.setText(R.id.message_media_item_overdue_tip, R.string.message_overdue_pic);
            }
        } else {
            holder.setGone(R.id.message_media_item_overdue_bg, false);
        }
    }

    //是否可以选中
    private void bindSelection(
            BaseViewHolder holder,
            MediaAubum aubum,
            boolean editMode
    ) {
        // The select mark shows only in edit mode, but its checked state and background follow
        // selectedItems in either mode.
        holder.setGone(R.id.message_media_item_select, editMode);
        holder.getView(R.id.message_media_item_select).setSelected(selectedItems.contains(aubum));
        if (selectedItems.contains(aubum)) {
            holder.setGone(R.id.message_media_item_select_bg, true);
        } else {
            holder.setGone(R.id.message_media_item_select_bg, false);
        }
    }

    //是否显示视频时长
    private void bindVideoDuration(BaseViewHolder holder, boolean isVisible, int duration) {
        // Video tiles show the background with the formatted length; picture tiles hide it and
        // pass a duration of 0.
        holder.setGone(R.id.message_media_item_video_bg, isVisible);
        holder.setText(R.id.message_media_item_time_text, TimeFormatUtil.formatDuration(duration));
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaAubum aubum) {
        // Media tiles (type 153) use the stored file when it exists and fall back to the thumbnail
        // path; headers (type 144) get only their title.
        if (aubum.getItemType() == 153) {
            bindHeader(helper);
            String fileMd5 = aubum.getFilePath();
            //没有文件指定缩略图
            if (!MessageUtils.isExistingFile(fileMd5)) {
                fileMd5 = aubum.getThumbnail();
            }
            Glide.with(mContext).load(fileMd5).into((ImageView) helper.getView(R.id.message_media_item_image));

            if (aubum.getMessageType() == MsgType.VIDEO) {
                bindVideoDuration(helper, true, aubum.getVideoDuration());
            }
            if (aubum.getMessageType() == MsgType.PICTURE) {
                bindVideoDuration(helper, false, 0);
            }
            bindSelection(helper, aubum, editMode);
            bindImageClick(helper, aubum);
            bindOverdue(helper, aubum);
        }
        if (aubum.getItemType() == 144) {
            helper.setText(R.id.message_media_item_title_text, aubum.getTitle());
        }
    }

    private void bindHeader(BaseViewHolder helper) {
    }

    public void removeSelectedItems() {
        // Deletes the selected items first, then looks for headers left with no tiles. Example:
        // [H1, A, H2, B] with B removed becomes [H1, A, H2], and H2 goes because it is last. With
        // A removed instead, [H1, H2, B] loses H1 because another header follows it.
        getData().removeAll(selectedItems);
        List<MediaAubum> temp = new ArrayList<>();
        for (int index = 0; index < getData().size(); index++) {
            if (index + 1 < getData().size()) {
                if (getData().get(index).getItemType() == 144 && getData().get(index + 1).getItemType() == 144) {
                    temp.add(getData().get(index));
                }
            } else {
                if (getData().get(index).getItemType() == 144) {
                    temp.add(getData().get(index));
                }
            }
        }
        getData().removeAll(temp);
        // The selection is cleared without calling the listener, so callers must refresh any count
        // they show.
        selectedIds.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<MediaAubum> getSelectedItems() {
        return selectedItems;
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }


    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // Only media tiles get the square params; header views keep their inflated layout.
        if (layoutResId == R.layout.message_media_image_item) {
            View viewImage = view.findViewById(R.id.message_media_item_image);
            viewImage.setLayoutParams(itemLayoutParams);
        }
        return view;
    }

    public boolean markOverdue(boolean overTimeStage, boolean filePathError) {
        // Both results are reset on each call, but setIsOverTime(true) is never undone here, so
        // flags set by an earlier call stay on their items.
        overdueFound = false;
        overdueItems.clear();
        for (int index = 0; index < selectedItems.size(); index++) {
            // A message counts as expired if it is more than a week old by server time or its
            // status is CLEARED.
            boolean overDueMessage = isOverdue(selectedItems.get(index).getMessageTime())
                    ||
                    SendStatus.CLEARED == selectedItems.get(index).getMessageStatus();
            // An expired item is flagged when overTimeStage is set, or when filePathError is set
            // and the local file is missing. With both flags off, nothing is flagged and false is
            // returned.
            if (overTimeStage && overDueMessage
                    ||
                    filePathError
                            && !MessageUtils.isExistingFile(selectedItems.get(index).getFilePath())
                            && overDueMessage
                    ) {
                selectedItems.get(index).setIsOverTime(true);
                overdueFound = true;
            }
        }
        // Redraws only when something was flagged, so the overlays appear.
        if (overdueFound) {
            notifyDataSetChanged();
        }
        return overdueFound;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops the whole selection without notifying the listener; entering
        // edit mode keeps it.
        if (!editMode) {
            selectedIds.clear();
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(AubumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface AubumSelectListener {
        void onSelectionChanged(List<MediaAubum> aubums);
    }

}
