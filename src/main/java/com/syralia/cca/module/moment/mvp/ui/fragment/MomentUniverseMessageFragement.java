/*
 * Lists community messages, merging pages fetched through the presenter with pages read from the
 * local message repository. setupAdapter resets the paging flags and requests the first page with
 * cursor "0". onMessagesLoaded appends each page and keeps requesting while fewer than 8 entries
 * show. When no cursor remains, it switches to local data, either directly or through a More entry
 * the user taps. After that, isLoadingMore makes the shared load-more listener read local rows
 * instead of requesting the cursor. Tapping an entry opens its article or, for operation type 1,
 * reopens a stored draft in the publish screen and deletes that message.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.constants.CommunityMessageType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.bean.CommunityMessageMultiEntity;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.presenter.MomentUniverseMessagePresenter;
import com.syralia.cca.module.moment.mvp.ui.activity.PublishActivity;
import com.syralia.cca.module.moment.mvp.ui.adapter.CommunityMessagesAdapter;

import java.util.ArrayList;
import java.util.List;

// 宇宙消息
public class MomentUniverseMessageFragement extends BaseFragment<MomentUniverseMessagePresenter> {
    /**
     * Filled by view binding from the layout; onCreateView2 uses it straight away.
     */
    @BindView(R2.id.messages_list_rv)
    RecyclerView mListRv;
    private CommunityMessagesAdapter adapter;
    /**
     * Cursor from the last presenter page; the load-more listener stops requesting when it equals
     * "0".
     */
    private String nextCursor;
    /**
     * True once paging has moved to the local repository; it also stops onMessagesLoaded from
     * adding a More entry or restarting local loading.
     */
    private boolean isLoadingMore;

    /**
     * Set at the end of every onMessagesLoaded; when a local read returns nothing it decides
     * between ending load-more and showing the None placeholder.
     */
    private boolean hasLoaded = false;

    /**
     * Set when the very first presenter response is empty, which suppresses the OldFlag divider
     * for the local rows that follow.
     */
    private boolean reachedEnd = false;


    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {

    }


    /**
     * Shared by the remote and local phases; isLoadingMore picks which source the next page comes
     * from.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (isLoadingMore) {
                loadLocalMessages(true);
            } else {
                // "0" marks the last remote page, so no request is made; a null cursor still goes
                // through to the presenter.
                if (!"0".equals(nextCursor)) {
                    requestCommunityMessages(nextCursor);
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (MomentUniverseMessageFragement.this.adapter == null) {
                return;
            }
            CommunityMessageMultiEntity entity = (CommunityMessageMultiEntity) MomentUniverseMessageFragement.this.adapter.getItem(position);
            if (entity == null) {
                return;
            }
            // None, OldFlag rows are placeholders or dividers and do nothing on tap.
            if (entity.isNone()) {
                return;
            }
            if (entity.isOldFlag()) {
                return;
            }
            // The More row is removed together with any None placeholder at index 0, and local
            // paging starts with the divider allowed.
            if (entity.isMore()) {
                // 将More去掉, 然后加载更多的历史数据
                isLoadingMore = true;
                MomentUniverseMessageFragement.this.adapter.remove(position);
                if (MomentUniverseMessageFragement.this.adapter.hasNoneItem()) {
                    MomentUniverseMessageFragement.this.adapter.remove(0);
                }
                MomentUniverseMessageFragement.this.adapter.setOnLoadMoreListener(loadMoreListener, mListRv);
                loadLocalMessages(false);
            } else {
                // Operation type 1 entries carry a draft as JSON: it reopens in the publish
                // screen, then the stored message, its note and its row are removed, and a None
                // placeholder is added if no content remains.
                if (entity.getMessage().getOperationType() == 1) {
                    CommunityMessage communityMessage = entity.getMessage();
                    MomentDraft draft = JsonUtil.fromJson(communityMessage.getMomentData(), MomentDraft.class);
                    PublishActivity.start(MomentUniverseMessageFragement.this.activity, draft);

                    AppDatabase.getMessageRepository().delete(communityMessage.getId());

                    CommunityNoteManager.deleteNote(communityMessage.getCreated());
                    CommunityNoteManager.clearNotes(MomentUniverseMessageFragement.this.activity);
                    MomentUniverseMessageFragement.this.adapter.remove(position);
                    if (MomentUniverseMessageFragement.this.adapter.getContentCount() == 0) {
                        MomentUniverseMessageFragement.this.adapter.addData(CommunityMessageMultiEntity.None());
                    }
                } else {
                    // Article ids below 0 mean the entry has no article to open.
                    if (entity.getArticleId() > -1) {
                        // Launch Community Article
                        RouteNavigator.fetchArticleDetail(entity.getArticleId());
                    }
                }

            }
        }
    };

    /**
     * Wraps each message with the same oldFlag; both callers pass false.
     */
    private List<CommunityMessageMultiEntity> toMultiEntities(List<CommunityMessage> messages, boolean oldFlag) {
        List<CommunityMessageMultiEntity> entities = new ArrayList<>();
        for (CommunityMessage message : messages) {
            entities.add(new CommunityMessageMultiEntity(message, oldFlag));
        }
        return entities;
    }

    /**
     * Switches load-more to local paging and reads the first local page, with the OldFlag divider
     * allowed.
     */
    private void loadOnStart() {
        // 加载本地数据
        isLoadingMore = true;
        adapter.setOnLoadMoreListener(loadMoreListener, mListRv);
        loadLocalMessages(false);
    }


    /**
     * Reads stored messages from the repository, passing the adapter's current content count and
     * 20. Rows found replace any None placeholder and complete the load-more. An empty read ends
     * load-more once a presenter response has arrived; before that it shows the None placeholder.
     */
    private void loadLocalMessages(boolean scrolling) {
        List<CommunityMessage> communityMessages = AppDatabase.getMessageRepository().queryMessages(adapter.getContentCount(), 20);
        if (communityMessages.size() != 0) {
            if (adapter.hasNoneItem()) {
                adapter.remove(0);
            }
            // 如果adapter没有OldFlag, 而且不是滚动加载, 就添加OldFlag.
            if (!adapter.hasOldFlag() && !reachedEnd && !scrolling) {
                adapter.addData(CommunityMessageMultiEntity.OldFlag());
            }
            adapter.addData(toMultiEntities(communityMessages, false));
            adapter.loadMoreComplete();
        } else {
            // 无数据
            if (hasLoaded) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.addData(CommunityMessageMultiEntity.None());
                adapter.disableLoadMoreIfNotFullPage();
            }
        }
    }

    private void requestCommunityMessages(String cursor) {
        presenter.loadMessages(cursor, false);
    }

    /**
     * Rebuilds the list from scratch: resetting the three flags and creating a fresh adapter make
     * a rebuild from refreshOnCount behave like the first load. The true argument marks the
     * cursor-"0" request as the initial one.
     */
    public void setupAdapter() {
        isLoadingMore = false;
        hasLoaded = false;
        reachedEnd = false;
        adapter = new CommunityMessagesAdapter(null);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mListRv);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Ignores child taps while the adapter reports a reply click in progress.
            if (adapter.isReplyClicking()) return;
            if (view.getId() == R.id.comment_tv) {
                // 回复
                CommunityMessageMultiEntity entity = (CommunityMessageMultiEntity) adapter.getItem(i);
                // Only reply-comment and comment-article messages open the article together with
                // the message.
                if (entity.getMessage().getType() == CommunityMessageType.TYPE_REPLY_COMMENT ||
                        entity.getMessage().getType() == CommunityMessageType.TYPE_COMMENT_ARTICLE) {
                    RouteNavigator.fetchArticleDetailWithMessage(entity.getArticleId(), entity.getMessage());
                }
            }
        });

        mListRv.setAdapter(adapter);
        // 请求首次数据
        presenter.loadMessages("0", true);
    }

    /**
     * A positive count rebuilds the list and re-requests from the first page; zero or negative
     * leaves it as is.
     */
    public void refreshOnCount(int count) {
        if (count > 0) {
            setupAdapter();
        }
    }

    /**
     * Results that arrive after the adapter is gone are dropped. For example, cursor "c1" with 3
     * messages completes load-more and, with 3 below 8, requests "c1" at once. Cursor "0" with 5
     * messages ends remote paging and may add a More entry. An empty very first response sets
     * reachedEnd and starts local paging.
     */
    public void onMessagesLoaded(String nextCursor, List<CommunityMessage> messages) {
        if (adapter == null) {
            return;
        }
        this.nextCursor = nextCursor;
        if (messages != null && messages.size() > 0) {
            // 第一次进来删除NoneItem
            if (adapter.hasNoneItem()) {
                adapter.remove(0);
            }
            adapter.addData(toMultiEntities(messages, false));
        }

        // 没有可用的数据
        if (nextCursor == null || "0".equals(nextCursor) || messages == null || messages.size() == 0) {
            adapter.loadMoreEnd(true);
            // 如果队列中的消息，大于Adapter已加载的消息，说明始终有本地消息需要加载。并且不含 MoreFlag, 就添加
            if (hasLoaded || (messages != null && messages.size() != 0)) {
                if (!isLoadingMore) {
                    if (AppDatabase.getMessageRepository().findAll().size() > adapter.getContentCount()) {
                        if (!adapter.hasMoreItem()) {
                            adapter.addData(CommunityMessageMultiEntity.More());
                        }
                    }
                }
            } else {
                reachedEnd = true;
                if (!isLoadingMore) {
                    loadOnStart();
                }

            }
        } else if (nextCursor != null) {
            // Fewer than 8 content entries would not fill the screen well enough to trigger
            // load-more, so the next page is fetched directly.
            adapter.loadMoreComplete();
            // 少于8个条目时继续加载
            if (adapter.getContentCount() < 8) {
                requestCommunityMessages(nextCursor);
            }
        }
        // Set after every response, so only the first response can take the reachedEnd branch.
        hasLoaded = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_fragment_messages;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout manager is set before setupAdapter, which attaches the adapter and starts the
        // first request.
        mListRv.setLayoutManager(new LinearLayoutManager(activity));
        presenter = new MomentUniverseMessagePresenter(this);
        setupAdapter();
    }


    @Override
    public String providePageName() {
        return MomentUniverseMessageFragement.class.getSimpleName();
    }


}
