/*
 * Binds each MineMoment to a timeline row. It compares each item's creation date with the item
 * before it in getData() to decide whether the year and day headers show. The media come from the
 * JSON in the item's extra field, which is parsed again on each bind. The footer passed to
 * addFooterView is remembered so showNoMoreData can make it visible.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.utils.DateFormatUtils;

import java.util.List;

/**
 * A user's moments timeline (MomentLineFragment), newest first: the year when it changes, the day
 * when it changes, then the time, the first picture (or video cover) with the picture count and
 * the text. A tap on the picture goes to the image click listener, a long press on the text is a
 * child long click (copy).
 */
public class MomentLineAdapter extends BaseQuickAdapter<MineMoment, BaseViewHolder> {

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    private final Fragment fragment;
    private OnImageClickListener onImageClickListener;
    private View footerView;

    public MomentLineAdapter(@Nullable List<MineMoment> data, Fragment fragment) {
        super(R.layout.moment_time_line_item, data);
        this.fragment = fragment;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int addFooterView(View footer) {
        // Only the most recently added footer is remembered.
        footerView = footer;
        return super.addFooterView(footer);
    }

    /**
     * Shows the footer (the end of the timeline).
     */
    public void showNoMoreData() {
        // Does nothing until a footer has been added.
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MineMoment item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // The previous item is the one directly above in the list, or null for the first row. The
        // bounds check covers a position past the end of the data.
        MineMoment previous = position > 0 && position - 1 < getData().size() ? getData().get(position - 1) : null;
        String year = DateFormatUtils.formatDate(item.getCreated(), DateFormatUtils.YEAR_FORMAT);
        String day = DateFormatUtils.formatDate(item.getCreated(), DateFormatUtils.YEAR_MONTH_DAY_FORMAT);
        // A year or day counts as new when its formatted text differs from the previous item's;
        // the first row counts as new for both.
        boolean newYear = previous == null || !year.equals(DateFormatUtils.formatDate(previous.getCreated(), DateFormatUtils.YEAR_FORMAT));
        boolean newDay = previous == null || !day.equals(DateFormatUtils.formatDate(previous.getCreated(), DateFormatUtils.YEAR_MONTH_DAY_FORMAT));
        // The first row never shows the year header, so the header appears only between two
        // neighbouring moments from different years.
        helper.setGone(R.id.moment_time_line_year_date_layout, newYear && previous != null);
        helper.setText(R.id.moment_time_line_year, year);
        // The day header shows on the first row and wherever the day changes.
        helper.setGone(R.id.moment_time_line_date_layout, newDay);
        helper.setText(R.id.moment_time_line_date, DateFormatUtils.formatDate(item.getCreated(), DateFormatUtils.MONTH_DAY_FORMAT));
        helper.setText(R.id.moment_time_line_side_time, DateFormatUtils.formatDate(item.getCreated(), DateFormatUtils.TIME_FORMAT));
        helper.setText(R.id.moment_time_line_content, item.getContent());
        // The text view is gone when the moment has no text.
        helper.setGone(R.id.moment_time_line_content, !TextUtils.isEmpty(item.getContent()));

        String cover = null;
        // An empty extra string means no media and skips JSON parsing.
        MomentExtra extra = TextUtils.isEmpty(item.getExtra()) ? null : JsonUtil.fromJson(item.getExtra(), MomentExtra.class);
        if (extra != null && extra.getImages() != null && !extra.getImages().isEmpty()) {
            ImageExt first = extra.getImages().get(0);
            // The first image's path is used, or its thumbnail when the path is empty.
            cover = !TextUtils.isEmpty(first.getPath()) ? first.getPath() : first.getThumbnail();
        } else if (extra != null && extra.getVideo() != null) {
            cover = extra.getVideo().getImage();
        }
        ImageView image = helper.getView(R.id.moment_time_line_image);
        // Whether the image shows depends on the moment type, not on finding a cover. A moment of
        // an image or video type with no cover still loads, with the default picture as
        // placeholder.
        boolean hasMedia = item.getType() == MomentType.IMAGE || item.getType() == MomentType.VIDEO;
        helper.setGone(R.id.moment_time_line_image, hasMedia);
        if (hasMedia) {
            ImageLoader.loadCenterCrop(mContext, cover, R.drawable.moment_ic_image_default, image);
        }
        int count = item.getImageCount();
        // The count badge shows only for image moments with more than one picture, but its text is
        // set either way.
        helper.setGone(R.id.moment_time_line_image_count, item.getType() == MomentType.IMAGE && count > 1);
        helper.setText(R.id.moment_time_line_image_count, String.valueOf(count));
        image.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                // The index is worked out at tap time, with header rows left out.
                onImageClickListener.onImageClick(v, helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        // A long press on the content is reported through the base adapter's child long-click
        // listener.
        helper.addOnLongClickListener(R.id.moment_time_line_content);
    }
}
