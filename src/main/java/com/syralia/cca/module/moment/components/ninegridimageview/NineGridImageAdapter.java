package com.syralia.cca.module.moment.components.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import com.syralia.cca.module.moment.R;

import java.util.List;

/**
 * Base adapter for the image grid. Subclasses must supply displayImage; the click and long-click
 * hooks do nothing unless overridden.
 */
public abstract class NineGridImageAdapter<T> {

    /**
     * 创建ImageView
     *
     * @param context 上下文
     * @return ImageView
     */
    protected ImageView createImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        // The default drawable is set as the background, so it stays behind the image and a cell
        // is never blank while empty or still loading.
        imageView.setBackgroundResource(R.drawable.moment_ic_image_default);
        // Center-crop fills the whole cell, so images of any aspect ratio keep the grid cells
        // uniform.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 显示图片
     *
     * @param context   上下文
     * @param imageView 图片控件
     * @param t         数据
     */
    protected abstract void displayImage(Context context, ImageView imageView, T t);

    /**
     * @param context   上下文
     * @param imageView 图片
     * @param position  索引
     * @param list      九宫格数据
     */
    protected void onItemClick(Context context, ImageView imageView, int position, List<T> list) {

    }

    /**
     * 长按九宫格图片监听
     *
     * @param context   上下文
     * @param imageView 图片
     * @param position  索引
     * @param list      九宫格数据
     */
    protected boolean onItemLongClick(Context context, ImageView imageView, int position, List<T> list) {
        // By default the long press is reported as not handled.
        return false;
    }
}
