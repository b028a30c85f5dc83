package com.syralia.cca.module.moment.components.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Long-press callback for one grid image. It receives the pressed index with the full list, not a
 * single item.
 */
public interface NineGridItemLongClickListener<T> {

    /**
     * 九宫格图片长按事件
     *
     * @param context         上下文
     * @param imageView       图片控件
     * @param mCurrentPosition 当前位置
     * @param totalList         所有数据
     */
    boolean onItemLongClick(Context context, ImageView imageView,int mCurrentPosition, List<T> totalList);

}
