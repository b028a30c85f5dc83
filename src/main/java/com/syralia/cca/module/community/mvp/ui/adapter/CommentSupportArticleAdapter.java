/*
 * Extends the video article adapter with a per-article comment section. The comment list is
 * inflated from a stub, and long-clicks and child-clicks on comments are forwarded to listeners
 * with both the article's position (excluding headers) and the comment's position. In
 * nearby-source mode, each item also gets a send box for new comments and a bottom-padded comment
 * area. Scrolling, input layout, and list-mode binding all call the `onCommentVisibilityChanged`
 * hook, which does nothing here and is meant for subclasses to react to where the comment area
 * sits on screen. `setComments` writes a new comment list into the first visible article and
 * rebinds it.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.util.Strings;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentListView;
import com.syralia.cca.module.community.mvp.ui.view.decorator.AutoPlayNestedScrollViewDecorator;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.components.decorator.MomentInputTextViewDecorator;

import java.util.List;

public abstract class CommentSupportArticleAdapter extends VideoSupportArticleAdapter {

    /**
     * Receives long-clicks on comments that are not the current user's own.
     */
    private CommentLongClickListener longClickListener;

    private CommentChildClickListener childClickListener;

    /**
     * Handed to the comment list when the nested scroll view reaches its bottom.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private CommentSendListener sendListener;

    public CommentSupportArticleAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    /**
     * Decorates the item's nested scroll view, if the layout has one. On every scroll change, it
     * calls `onCommentVisibilityChanged`, and when the bottom is reached it passes
     * `scrollListener` to the comment list.
     */
    private void bindScrollView(final BaseViewHolder holder) {
        NestedScrollView nestedScrollView = holder.getView(R.id.nestedScrollView);

        if(nestedScrollView != null) {
            AutoPlayNestedScrollViewDecorator decorator = new AutoPlayNestedScrollViewDecorator(mContext);
            decorator.setComponent(nestedScrollView);
            decorator.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when `scrollY` equals the content height minus the
                    // viewport height. For example, 2000 px of content in a 1200 px view reaches
                    // the bottom at `scrollY` 800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        ArticleCommentListView commentListView = holder.getView(R.id.commentListView);
                        if (commentListView != null && scrollListener != null) {
                            commentListView.setLoadingState(scrollListener);
                        }
                    }

                    onCommentVisibilityChanged(holder);
                }
            });
        }
    }

    /**
     * Only nearby-source items have a comment input. The hint is cleared, and only content that is
     * not empty or whitespace reaches `sendListener`, tagged with the item's adapter position.
     */
    private void bindInputView(final BaseViewHolder holder, Article article) {
        if(isNearbySource()) {
            InputTextView inputTextView = holder.getView(R.id.inputTextView);
            // 评论的输入框
            inputTextView.setHint("", false);
            MomentInputTextViewDecorator decorator = new MomentInputTextViewDecorator(activity);
            decorator.setComponent(inputTextView);

            inputTextView.setOnSendListener(new InputView.SendListener() {
                @Override
                public void onSend(String content, String location, String mentions) {
                    if(sendListener != null && !Strings.isEmptyOrWhitespace(content)) {
                        sendListener.onSend(holder.getAdapterPosition(), content);
                    }
                }
            });

            // Posting defers the hook until after layout, so the comment area has real bounds when
            // the hook measures it.
            inputTextView.post(new Runnable() {
                @Override
                public void run() {
                    onCommentVisibilityChanged(holder);
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Article article) {
        // The base binding runs first, so the input view wiring sees a fully bound item.
        super.convert(helper, article);

        // 底部评论输入框
        bindInputView(helper, article);
    }

    @Override
    protected void bindCommentButton(BaseViewHolder helper, final Article article) {
        super.bindCommentButton(helper, article);

        helper.addOnClickListener(R.id.comment_tv);

        // Inflates the comment list on first bind, or reuses it on later binds, and fills it with
        // the article's comments.
        ArticleCommentListView recyclerView = inflateStub(helper, R.id.comment_list_view_stub, R.id.commentListView, ArticleCommentListView.class, article.getComments(), ArticleComment.class);

        recyclerView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleComment item = (ArticleComment) adapter.getItem(position);
                String myId = AppPreferences.getInstance().getCurrentUserId();
                // Long-pressing one's own comment does nothing. Returning `false` leaves the event
                // unconsumed in both cases.
                boolean isSelf = item.isMine(myId);
                if( isSelf || longClickListener == null) {
                } else {
                    longClickListener.onItemLongClick2(CommentSupportArticleAdapter.this, helper.getAdapterPosition() - getHeaderLayoutCount(), adapter, view, position);
                }

                return false;
            }
        });

        recyclerView.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (childClickListener != null) {
                    // Both positions are passed: the article's index with headers removed, and the
                    // comment's index within the inner list.
                    childClickListener.onChildClick(CommentSupportArticleAdapter.this, helper.getAdapterPosition() - getHeaderLayoutCount(), adapter, view, position);
                }
            }
        });

        // 首页不能显示空的布局
        helper.setGone(R.id.empty_layout, isNearbySource() && (article.getComments() == null || article.getComments().isEmpty()));

        // 控制评论列表的间距
        LinearLayout.LayoutParams commentListViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Nearby-source items use edge-to-edge comment lists. Other items get 16 dp side margins
        // and 8 dp top and bottom margins.
        commentListViewParams.leftMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 0f : 16f);
        commentListViewParams.rightMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 0f : 16f);
        commentListViewParams.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 0f : 8f);
        commentListViewParams.bottomMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), isNearbySource() ? 0f : 8f);
        recyclerView.setLayoutParams(commentListViewParams);

        // In list mode, the hook runs on every bind. In nearby mode, it runs from the posted
        // input-view task and on scroll instead.
        if(!isNearbySource()) {
            onCommentVisibilityChanged(helper);
        }

        // The 53 dp bottom padding (16 + 37) leaves room so the input box does not cover the last
        // comment.
        if(isNearbySource()) {
            // 输入框挡住评论列表最后一条评论
            helper.getView(R.id.comment_layout).setPadding(0, 0, 0, DensityUtils.dp2px(BaseApplication.getAppContext(), 16 + 37f));
        }

        bindScrollView(helper);
    }

    /**
     * Replaces the comments of the article returned by `getFirstVisibleArticle` and rebinds the
     * position from `getFirstCompletelyVisiblePosition`. If there is no visible article, nothing
     * changes.
     */
    public void setComments(List<ArticleComment> comments) {
        Article article = getFirstVisibleArticle();
        if (article != null) {
            article.setComments(comments);
            notifyItemChanged(getFirstCompletelyVisiblePosition());
        }
    }

    public void setChildClickListener(CommentChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setLongClickListener(CommentLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSendListener(CommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Hook called whenever the comment area may have moved on screen. This default does nothing.
     */
    protected void onCommentVisibilityChanged(BaseViewHolder holder) {

    }

    public interface CommentLongClickListener {

        /**
         * `parentPosition` is the article's index without headers. `position` is the comment's
         * index in the inner list.
         */
        void onItemLongClick2(BaseQuickAdapter baseQuickAdapter, int parentPosition, BaseQuickAdapter adapter, View view, int position);
    }

    public interface CommentChildClickListener {

        void onChildClick(BaseQuickAdapter baseQuickAdapter, int parentPosition, BaseQuickAdapter adapter, View view, int position);
    }

    public interface CommentSendListener {
        void onSend(int position, String content);
    }
}
