/*
 * Customises the inherited translate control for the article detail page. It uses its own layout
 * resource and, after the base init, gives the translate button a grey text color and a grey arrow
 * icon on its left.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.community.R;

/**
 * 功能描述：文章帖子详情页面使用的翻译控件
 */
public class ArticleDetailTranslateLayout extends TranslateSupportLayout {
    public ArticleDetailTranslateLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * super.init runs first so getTranslateBtn() returns the button from the base setup before its
     * color and drawable are replaced.
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        getTranslateBtn().setTextColor(ResourceUtils.getColor(R.color.gray_c4c4c4));
        // setCompoundDrawablesWithIntrinsicBounds sets the drawable's bounds from its intrinsic
        // size, so it is visible.
        getTranslateBtn().setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_translate_arrow_grey), null, null, null);
    }

    /**
     * Returns the resource the base class inflates; the button styled in init is expected to come
     * from this layout.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.community_layout_article_detail_translate;
    }

    public ArticleDetailTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleDetailTranslateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
