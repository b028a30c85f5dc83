/*
 * Shows a moment's comments in an embedded, non-scrolling RecyclerView, with an optional "more
 * comments" link that opens the moment's detail screen. setData takes a deep copy of the incoming
 * list and drops comments with missing names. Unless appendMore is set, it trims the rest to
 * maxLine, then either shows the list or hides the whole view when nothing is left. initAdapter
 * has to run before setData, which uses the adapter directly. setOnItemClickListener also needs
 * the adapter, because it does nothing while the adapter is null. setMaxLine and setAppendMore
 * only affect later setData calls.
 */
package com.syralia.cca.module.moment.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.SerializationUtil;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentDetailActivity;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentCommentAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends ItemStubView<MomentComment> {

    /**
     * When true, no comments are cut and the more-comments link stays hidden.
     */
    private boolean appendMore;
    /**
     * The cap on displayed comments when appendMore is false. The default Integer.MAX_VALUE means
     * nothing is cut.
     */
    private int maxLine = Integer.MAX_VALUE;
    private MomentCommentAdapter adapter;
    private RecyclerView recyclerView;
    private View dividerView;
    private TextView moreCommentView;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    @Override
    protected void initView(Context context) {

        inflate(context, R.layout.moment_layout_comment_list, this);

        dividerView = findViewById(R.id.v_divider);
        recyclerView = findViewById(R.id.comment_list_rv);
        recyclerView.setHasFixedSize(true);
        // Vertical scrolling is turned off in the layout manager and nested scrolling is disabled,
        // so the list never scrolls itself and gestures are left to the enclosing scrolling view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list cannot take focus, so focus stays with the surrounding views.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        moreCommentView = findViewById(R.id.more_comment_tv);
    }


    /**
     * Filters the given list in place and returns that same list. A comment is kept when it has a
     * nickname and either replies to no one or also has the replied-to user's nickname. At most
     * maxLine survivors remain unless appendMore is set. For example, five comments with one
     * lacking a nickname and maxLine 3 leave the first three of the four valid ones. The chain has
     * no scheduler, so it runs synchronously and the list is replaced before the method returns.
     */
    public List<MomentComment> filterComments(List<MomentComment> comments) {
        Observable.fromIterable(comments)
                .filter(new Predicate<MomentComment>() {
                    @Override
                    public boolean test(MomentComment comment) throws Exception {
                        return !TextUtils.isEmpty(comment.getUserNickName()) && (TextUtils.isEmpty(comment.getReplyUserId()) || (!TextUtils.isEmpty(comment.getReplyUserId()) && !TextUtils.isEmpty(comment.getReplyUserNickname())));
                    }
                })
                .take(appendMore ? comments.size() : maxLine)
                .toList()
                .subscribe(new Consumer<List<MomentComment>>() {
                    @Override
                    public void accept(List<MomentComment> list) throws Exception {
                        // Clearing here works because toList emits only after fromIterable has
                        // finished iterating this same list.
                        comments.clear();
                        comments.addAll(list);
                    }
                });

        return comments;
    }

    /**
     * The adapter is created only once, so later calls keep the adapter bound to the first host.
     */
    public void initAdapter(Activity host) {
        if (adapter == null) {
            adapter = new MomentCommentAdapter(host);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAppendMore(boolean appendMore) {
        this.appendMore = appendMore;
    }

    @Override
    public void setData(List<MomentComment> comments) {
        // RecyclerView refuses adapter notifications while it is computing a layout. In that case
        // the call is posted to run again after the current pass, and it may repost if a layout is
        // still running.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    setData(comments);
                }
            });
            return;
        }

        List<MomentComment> commentList;
        if (comments == null || comments.isEmpty()) {
            commentList = new ArrayList<>();
        } else {
            // The copy is filtered instead of the caller's list, so the clearing and trimming in
            // filterComments never change the caller's list.
            commentList = SerializationUtil.deepCopy(comments);
        }

        // The size is taken before filtering and counts invalid comments too. For example, four
        // comments with one invalid and maxLine 3 give originSize 4 > 3, so the link shows even
        // though all three valid comments are displayed.
        int originSize = commentList.size();


        filterComments(commentList);


        if (!commentList.isEmpty()) {
            setVisibility(VISIBLE);
            if (originSize > maxLine) {
                // The link is shown only when more than maxLine comments came in and the list is
                // not already in append-all mode.
                moreCommentView.setVisibility(appendMore ? GONE : VISIBLE);
                adapter.setNewData(commentList);
            } else {
                moreCommentView.setVisibility(GONE);
                adapter.setNewData(commentList);
            }
        } else {
            // When no comment survives filtering, the whole view is hidden, including the divider
            // and the link.
            setVisibility(GONE);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (dividerView == null) {
            return;
        }
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }


    /**
     * Binds the link to this moment. isMine holds when the moment's user id equals the current
     * user's id. The top Activity is preferred as the start context, with this view's context as
     * the fallback when none is available.
     */
    public void setMoreCommentClickListener(Moment moment) {
        moreCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMine = !TextUtils.isEmpty(moment.getUserId()) && moment.getUserId().equals(AppPreferences.getInstance().getCurrentUserId());
                Context context = BaseApplication.getTopActivity() != null ? BaseApplication.getTopActivity() : getContext();
                MomentDetailActivity.start2(context, isMine, moment.getUserId(), moment.getMomentId());
            }
        });
    }


    /**
     * Forwards child-view clicks inside rows, not whole-row clicks, to listener. A call is skipped
     * while the adapter's isReplyClicking() is true. Each call replaces the previous child-click
     * listener, and the method does nothing before initAdapter.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The field is reached through CommentListView.this because the callback
                    // parameter named adapter shadows it.
                    if (CommentListView.this.adapter.isReplyClicking()) {
                        return;
                    }
                    listener.onItemClick(adapter, view, position);
                }
            });

        }
    }
}
