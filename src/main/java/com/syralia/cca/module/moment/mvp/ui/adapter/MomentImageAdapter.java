/*
 * Binds each ImageExt to one image cell with Glide at low priority, skipping the memory cache and
 * caching source data on disk. A non-empty local path is loaded at a 200 px override size.
 * Otherwise, the thumbnail is loaded with the same options but no size override.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.module.moment.R;

public class MomentImageAdapter extends BaseQuickAdapter<ImageExt, BaseViewHolder> {

    public MomentImageAdapter() {
        super(R.layout.moment_item_layout_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageExt imageExt) {
        // 本地图片
        if (!TextUtils.isEmpty(imageExt.getPath())) {
            Glide.with(mContext).asDrawable().load(imageExt.getPath())
                    .apply(new RequestOptions().priority(Priority.LOW).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).override(200).dontAnimate())
                    .into((ImageView) holder.getView(R.id.imageView));
        } else {
           // 缩略图
           Glide.with(mContext).asDrawable().load(imageExt.getThumbnail())
                    .apply(new RequestOptions().priority(Priority.LOW).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate())
                    .into((ImageView) holder.getView(R.id.imageView));
        }

    }
}
