/*
 * Shows a conversation's image and video attachments as a three-column grid of square thumbnails,
 * with timestamp header rows between them. An item with a non-negative timestamp is looked up as
 * an attachment for the chosen side, sender or not, and its thumbnail is loaded into a cell. An
 * item with a positive sequence value is shown instead as a formatted time header. The cell size
 * is computed once in the constructor and used both for the cell layout params and for the Glide
 * request size.
 */
package com.syralia.cca.module.message.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.model.MessageTimeItem;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.List;

/**
 * 会话聊天图片列表
 */
public class ChatImgGridsAdapter extends BaseMultiItemQuickAdapter<MessageTimeItem, BaseViewHolder> {

    private RequestOptions requestOptions;
    /**
     * Side length in pixels of one square cell, shared by the cell layout and the image request.
     */
    private final int gridSize ;
    private boolean isSender;

    public ChatImgGridsAdapter(Context context, List<MessageTimeItem> data, boolean isSender) {
        super(data);
        this.isSender = isSender;
        // Item type 0 renders a thumbnail cell and 88 a timestamp header; the base adapter picks
        // the layout from each item's type.
        addItemType(0, R.layout.message_item_chat_img_grid);
        addItemType(88, R.layout.message_item_chat_img_timestamp);

        // Screen width minus 7dp of gaps, split into three; integer division drops the remainder,
        // e.g. (1080 - 21) / 3 = 353 at 3x density.
        this.gridSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 7f)) / 3;

        // Images are decoded at the cell size plus 50 px (403 in the example above) and
        // center-cropped; DATA keeps only the fetched source in the disk cache, not the resized
        // result.
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).override(gridSize + 50).centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTimeItem item) {
        // A non-negative timestamp marks an attachment cell; attachment kinds other than image or
        // video load nothing.
        if (item.timestamp > -1) {
            AttachmentMessage msg = MessageUtils.findAttachment(item.timestamp, isSender);
            if (msg instanceof ImageMessage) {
                ImageMessage imgMsg = (ImageMessage)msg;

                // The thumbnail path goes through the local cache helper before Glide loads it.
                String thumb = MessageUtils.cacheRemoteFile(imgMsg.getThumbnailPath());

                Glide.with(mContext).load(thumb).apply(requestOptions).into((ImageView) helper.getView(R.id.thumbnail));
            } else if (msg instanceof VideoMessage) {
                VideoMessage videoMessage = (VideoMessage)msg;

                String thumb = MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath());

                Glide.with(mContext).load(thumb).apply(requestOptions).into((ImageView) helper.getView(R.id.thumbnail));
            }
        } else if (item.sequence > 0 ) {
            // Reached only when timestamp is below zero and sequence is positive; the sequence is
            // formatted as the header's time.
            helper.setText(R.id.timestamp, CommonUtil.formatTimestamp(item.sequence));
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {

        View view = mLayoutInflater.inflate(layoutResId, parent, false);
        // Only grid cells are forced to the square size; header rows keep their layout's own
        // params.
        if (R.layout.message_item_chat_img_grid == layoutResId) {
            view.setLayoutParams(new ViewGroup.LayoutParams(gridSize, gridSize));
        }

        return view;
    }
}
