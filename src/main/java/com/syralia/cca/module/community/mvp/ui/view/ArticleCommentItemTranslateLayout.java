/*
 * Supplies the inflated layout and a type value for the translate control of each article comment
 * item; everything else is inherited from TranslateSupportLayout.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.community.R;

/**
 * 功能描述：文章评论区 评论项翻译控件
 */
public class ArticleCommentItemTranslateLayout extends TranslateSupportLayout {
    public ArticleCommentItemTranslateLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.community_layout_article_comment_item_translate;
    }

    public ArticleCommentItemTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleCommentItemTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header layout does not override getType, so this value of 2 and the layout resource are
     * the only differences between the two translate controls.
     */
    @Override
    public int getType() {
        return 2;
    }
}
