/*
 * Extends the base article fragment with handlers for the comment rows nested inside each article
 * item. After the base adapter setup, three adapter callbacks are attached. A long press opens a
 * comment menu whose report action routes to the report screen. A tap on a comment's like checkbox
 * runs a debounced animation and then calls the presenter. Sending input updates the article
 * through the presenter and hides the keyboard. Every presenter call casts presenter to
 * ArticlePresenter, so any presenter of another type fails with a ClassCastException at that
 * point.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.feature.presenter.ArticlePresenter;
import com.syralia.cca.module.community.util.ArticleMenus;
import com.syralia.cca.module.community.mvp.ui.adapter.CommentSupportArticleAdapter;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

public abstract class CommentSupportArticleFragment<A extends CommentSupportArticleAdapter, VM extends BaseViewModel> extends BaseSupportArticleFragment<A, VM> {
    private BottomMenuDialog bottomMenuDialog2;

    @Override
    protected void initAdapter() {
        super.initAdapter();

        adapter.setLongClickListener(new CommentSupportArticleAdapter.CommentLongClickListener() {
            @Override
            public void onItemLongClick2(BaseQuickAdapter articleAdapter, int position, BaseQuickAdapter commentAdapter, View view, int childPosition) {
                // The comment is taken from the nested comment adapter at childPosition; position
                // only identifies the article row that holds it.
                ArticleMenus.showCommentMenu(bottomMenuDialog2, activity, (ArticleComment) commentAdapter.getItem(childPosition), new ArticleMenus.CommentMenuListener() {
                    @Override
                    public void report(ArticleComment comment) {
                        // Reports the comment's owner id, converted to a string, with the fixed
                        // report code 6.
                        RouteNavigator.openReport(6, String.valueOf(comment.getOwner()));
                    }
                });
            }
        });

        adapter.setChildClickListener(new CommentSupportArticleAdapter.CommentChildClickListener() {
            @Override
            public void onChildClick(BaseQuickAdapter articleAdapter, int position, BaseQuickAdapter commentAdapter, View view, int childPosition) {
                // Captured as final so the animation callback can still use it after this click
                // handler has returned.
                final ArticleComment articleComment = (ArticleComment) commentAdapter.getItem(childPosition);
                final int viewId = view.getId();
                // Only the like checkbox is handled; clicks on any other child view are ignored.
                if (viewId == R.id.like_cb) {
                    final CheckBox checkBox = (CheckBox) view;
                    LikeAnimationUtils.debounceClick(checkBox, new LikeAnimationUtils.SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The checkbox state is read when the animation ends, not at the
                            // click. When checked, removeArticle is called; otherwise openArticle
                            // is called, both with the comment's id.
                            if (checkBox.isChecked()) {
                                ((ArticlePresenter) presenter).removeArticle(articleComment.getId());
                            } else {
                                ((ArticlePresenter) presenter).openArticle(articleComment.getId());
                            }
                        }
                    });
                }
            }
        });

        adapter.setSendListener(new CommentSupportArticleAdapter.CommentSendListener() {
            @Override
            public void onSend(int position, String content) {
                if (adapter != null) {
                    // position indexes the article list, so the sent content goes to the presenter
                    // as the title for that row's article id.
                    Article article = adapter.getItem(position);
                    ((ArticlePresenter) presenter).setArticleTitle(article.getId(), content);

                    // getViewByPosition can return null, which the next check handles. A missing
                    // input view then only skips hiding the keyboard.
                    InputView inputTextView = (InputTextView) adapter.getViewByPosition(position, R.id.inputTextView);
                    if (inputTextView != null) {
                        inputTextView.hideKeyboard();
                    }
                }
            }
        });
    }

    /**
     * Has no effect in this fragment, like requestArticleDetail below.
     */
    @Override
    public void followAuthor(long userId) {

    }

    @Override
    public void requestArticleDetail(long articleId) {

    }
}
