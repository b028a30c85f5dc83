package com.syralia.cca.module.moment.components.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Loads images for the grid cells. Both methods get the whole list and the current index rather
 * than one item, so an implementation can look at neighbouring entries.
 */
public interface NineGridImageLoader<T> {

    /**
     * 加载图片
     *
     * @param context        上下文
     * @param imageView      图片控件
     * @param mCurrentPosition  当前位置
     * @param totalList          所有数据
     */
    void displayImage(Context context, ImageView imageView, int mCurrentPosition, List<T> totalList);

    /**
     * 预加载图片
     *
     * @param context        上下文
     * @param imageView      图片控件
     * @param mCurrentPosition  当前位置
     * @param totalList          所有数据
     */
    void preloadImage(Context context, ImageView imageView, int mCurrentPosition, List<T> totalList);
}
