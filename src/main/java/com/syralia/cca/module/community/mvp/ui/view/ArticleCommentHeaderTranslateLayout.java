/*
 * Supplies the layout resource that the inherited translate control inflates for the article
 * comment header; all other behaviour comes from TranslateSupportLayout.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.community.R;

/**
 * 功能描述：文章评论区 头部翻译控件
 */
public class ArticleCommentHeaderTranslateLayout extends TranslateSupportLayout {
    public ArticleCommentHeaderTranslateLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The base class inflates whatever this returns, so changing the resource swaps the header's
     * translate markup without touching any logic here.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.community_layout_article_comment_header_translate;
    }

    public ArticleCommentHeaderTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleCommentHeaderTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
