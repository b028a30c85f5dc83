package com.syralia.cca.module.base.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A list item part inflated from a ViewStub (a moment's images, video or link, a comment list):
 * it lays itself out once in initView, called from the subclass's constructor, and is filled by
 * setData with one item or a list of them, whichever the subclass shows.
 */
public abstract class ItemStubView<T> extends FrameLayout {

    public ItemStubView(Context context) {
        this(context, null);
    }

    public ItemStubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemStubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void initView(Context context);

    public void setData(T data) {
    }

    public void setData(List<T> list) {
    }
}
