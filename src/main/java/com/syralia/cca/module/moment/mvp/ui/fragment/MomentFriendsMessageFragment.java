/*
 * Shows the list of moment notification messages, mixing pages fetched through
 * MomentMessagePresenter with older messages read from the local database. setupMessageList resets
 * the state, seeds the adapter with a None placeholder, puts stored drafts in front and asks the
 * presenter for cursor 0. onMessagesLoaded takes each returned cursor and page, appends rows and
 * decides whether to keep paging remotely, switch to local paging or offer a More row. Once
 * isRemoteLoading is true, the shared load-more listener reads local pages instead of calling the
 * presenter. Tapping a row opens the moment detail, reopens a draft for publishing or shows a
 * deleted hint.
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
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.MessageMoment;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.bean.MessageMultiEntity;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.presenter.MomentMessagePresenter;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentDetailActivity;
import com.syralia.cca.module.moment.mvp.ui.activity.PublishActivity;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentMessagesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MomentFriendsMessageFragment extends BaseFragment<MomentMessagePresenter> {

    @BindView(R2.id.message_list)
    RecyclerView mListRv;

    private MomentMessagesAdapter adapter;
    /**
     * Cursor from the last remote page; zero means no further remote page, so the load-more
     * listener makes no request.
     */
    private long nextCursor;
    /**
     * When true, paging reads the local database rather than the server; only setupMessageList
     * sets it back to false.
     */
    private boolean isRemoteLoading;
    /**
     * Stays false until the first onMessagesLoaded call, so an empty first page can be told apart
     * from an empty later page.
     */
    private boolean hasLoaded = false;
    /**
     * Set when the first remote page is empty; it keeps loadLocalMessages from adding the OldFlag
     * separator row.
     */
    private boolean isEndReached = false;
    /**
     * Fixed once in onCreateView2 from the secret mode and passed to the local queries, which use
     * it to choose the stored messages they count and return.
     */
    private boolean isSpecialUser;

    /**
     * 加载更多朋友圈消息监听
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            // Local mode: the next batch of up to 20 rows comes from the database, offset by the
            // rows already shown.
            if(isRemoteLoading) {
                loadLocalMessages();
            } else {
                if(0 != nextCursor) {
                    requestFriendMessages(nextCursor);
                }
            }
        }
    };

    /**
     * 朋友圈消息item点击事件回调
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The None placeholder and the OldFlag separator rows do nothing when tapped.
            if(MomentFriendsMessageFragment.this.adapter == null) return;
            MessageMultiEntity item = MomentFriendsMessageFragment.this.adapter.getItem(position);
            if(item == null) return;
            if(item.isNone()) {
                return;
            }

            if(item.isOldFlag()) {
                return;
            }

            // The More footer switches the list into local mode: it removes itself and any None
            // placeholder, reattaches the load-more listener and loads the first local batch at
            // once.
            if(item.isMore()) {
                //从本地加载消息
                isRemoteLoading = true;
                MomentFriendsMessageFragment.this.adapter.remove(position);
                if(MomentFriendsMessageFragment.this.adapter.hasNoneHeader()) {
                    // The footer is removed first, while position still points at it; removing
                    // index 0 first would shift it by one.
                    MomentFriendsMessageFragment.this.adapter.remove(0);
                }
                MomentFriendsMessageFragment.this.adapter.setOnLoadMoreListener(loadMoreListener,  mListRv);
                loadLocalMessages();
                return;
            }

            MessageMoment message = item.getMessage();
            // A forbidden moment opens only for its owner; anyone else gets the same hint as for a
            // deleted moment.
            if(message.isForbidden()) {

                if(!message.isMomentOwner(AppPreferences.getInstance().getCurrentUserId())) {
                    new CommonDialog(activity).hideTitleBar()
                            .setContentRes(R.string.moment_be_delete_hint)
                            .setPositiveButtonRes(android.R.string.ok)
                            .show();
                } else {
                    openMomentDetail(message);
                }
                return;
            }

            if(message.isDeleted()) {
                new CommonDialog(activity).hideTitleBar()
                        .setContentRes(R.string.moment_be_delete_hint)
                        .setPositiveButtonRes(android.R.string.ok)
                        .show();
            } else {
                // Rows with status 999 or 1000 carry a serialized MomentDraft in their moment
                // data; it is reopened in PublishActivity, then its database row, its note (keyed
                // by the created value) and its list row are deleted.
                if(message.getMomentStatus() == 999 || message.getMomentStatus() == 1000) {
                    MomentDraft draft = JsonUtil.fromJson(message.getMomentData(),MomentDraft.class);
                    PublishActivity.start(activity,draft);
                    DatabaseManager.getMessageMomentDao().deleteById(message.getId());
                    MomentNoteManager.deleteNote(message.getCreated());
                    MomentNoteManager.clearNotes(activity);
                    MomentFriendsMessageFragment.this.adapter.remove(position);
                } else {
                    openMomentDetail(message);
                }

            }

        }
    };

    /**
     * 将朋友圈消息列表封装为MultiEntity列表
     *
     * @param list 朋友圈消息列表
     * @param isLocal 是否来自本地数据库
     * @return 封装好的MultiEntities
     */
    private List<MessageMultiEntity> toMultiEntities(List<MessageMoment> list, boolean isLocal) {
        List<MessageMultiEntity> entities = new ArrayList<>();
        for(MessageMoment message : list) {
            entities.add(new MessageMultiEntity(message, isLocal));
        }

        return entities;
    }

    /**
     * 切换为从本地数据库加载朋友圈消息
     */
    private void startRemoteLoad() {
        // Called when the first remote page is empty; from then on every load-more request goes to
        // the database.
        isRemoteLoading = true;
        adapter.setOnLoadMoreListener(loadMoreListener, mListRv);
        loadLocalMessages();
    }

    /**
     * 从本地数据库分页加载历史朋友圈消息
     */
    private void loadLocalMessages() {
        if(adapter == null) return;
        // The offset is the adapter's content count, so with 5 content rows shown the query asks
        // for up to 20 rows starting at 5.
        List<MessageMoment> list = DatabaseManager.getMessageMomentDao().queryLocalMessages(adapter.getContentCount(), 20,isSpecialUser);

        if(list.size() != 0) {

            if(adapter.hasNoneHeader()) {
                adapter.remove(0);
            }

            // The OldFlag separator is added once, in front of the first local batch, and not at
            // all when the first remote page was empty.
            if(!adapter.hasOldFlagHeader() && !isEndReached) {
                adapter.addData(MessageMultiEntity.OldFlag());
            }

            adapter.addData(toMultiEntities(list, true));
            adapter.loadMoreComplete();
        } else {
            //本地已经没有消息
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * 请求远程朋友圈消息列表通过presenter
     *
     * @param cursor cursor
     */
    private void requestFriendMessages(long cursor) {
        // onMessagesLoaded is the public entry that takes the cursor and page for a request.
        presenter.loadMessages(cursor);
    }

    /**
     * 打开朋友圈消息详情界面
     *
     * @param message 被选中的消息
     */
    private void openMomentDetail(MessageMoment message) {
        MomentDetailActivity.start2(activity,
                message.getMomentOwner().equals(AppPreferences.getInstance().getCurrentUserId()),
                message.getMomentOwner(),
                message.getMomentId());
    }

    /**
     * 朋友圈消息列表UI部分配置
     */

    public void setupMessageList() {

        // Resetting all three flags lets this serve both the first display and the full reload
        // from onNewMessageCount.
        isRemoteLoading = false;
        hasLoaded = false;
        isEndReached = false;
        // The list starts as a mutable list holding one None placeholder, so later code can remove
        // it by index.
        adapter = new MomentMessagesAdapter(new ArrayList<>(Collections.singletonList(MessageMultiEntity.None())));
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLoadMoreListener(loadMoreListener, mListRv);

        //先从本地加载到内存中
        List<MessageMoment> drafts = DatabaseManager.getMessageMomentDao().queryDraftMessages();
        if(drafts != null) {
            if(drafts.size() > 0) {
                for(MessageMoment draft : drafts) {
                    // Every stored draft is rewritten to status 1000 and saved before it is shown,
                    // so the click handler treats it as a draft.
                    draft.setMomentStatus(1000);
                }
                DatabaseManager.getMessageMomentDao().updateMessages(drafts);
                adapter.addData(toMultiEntities(drafts,true));
                // The placeholder at index 0 is dropped only after the drafts were appended behind
                // it.
                adapter.remove(0);
            }
        }

        mListRv.setAdapter(adapter);
        // Cursor 0 asks for the first remote page.
        presenter.loadMessages(0);
    }

    /**
     * 收到新的朋友圈消息数量后，数量大于0时重新加载消息列表
     *
     * @param messageCount 来自朋友圈的消息数量
     */
    public void onNewMessageCount(int messageCount) {
        if(messageCount > 0) {
            // The whole list is rebuilt, dropping every page and local row shown so far.
            setupMessageList();
        }
    }
    /**
     * 远程朋友圈消息加载完成后的列表UI更新
     *
     * @param cursor cursor
     * @param list 加载到的朋友圈消息动态列表
     */
    public void onMessagesLoaded(long cursor, List<MessageMoment> list) {
        if(adapter == null) return;
        nextCursor = cursor;
        // Computed before filtering, so a page whose every message is filtered out still counts as
        // non-empty below.
        boolean isPageEmpty = null == list || list.size() == 0;

        // In DEFAULT secret mode, messages from senders found in the adapter's specialContactIds
        // map are removed; the caller's list is rewritten in place from a temporary copy.
        if (list != null && list.size() > 0 && SecretManager.getSecretMode() == SecretMode.DEFAULT) {
            List<MessageMoment> listTmp = new ArrayList<>(list);
            list.clear();
            for (int i = 0; i < listTmp.size(); i++) {
                if (!adapter.specialContactIds.containsKey(listTmp.get(i).getFromUserId() + "")) {
                    list.add(listTmp.get(i));
                }
            }
        }
        if(null != list && list.size() > 0) {
            if(adapter.hasNoneHeader()) {
                adapter.remove(0);
            }
            adapter.addData(toMultiEntities(list,false));
        }


        // A zero cursor or an empty page ends remote paging.
        if(cursor == 0 || isPageEmpty) {
            adapter.loadMoreEnd(true);

            // An empty first page means there is nothing remote, so the list goes straight to
            // local paging without the OldFlag separator.
            if(!hasLoaded && (null == list || list.size() == 0)) {
                isEndReached = true;

                if(!isRemoteLoading) {
                    startRemoteLoad();
                }
            } else {
                // Otherwise a single More row is offered, only when not already in local mode and
                // the database holds rows beyond the current content count.
                if(!isRemoteLoading && DatabaseManager.getMessageMomentDao().countLocalMessages(adapter.getContentCount(),isSpecialUser) > 0 && !adapter.hasMoreFooter()) {
                    adapter.addData(MessageMultiEntity.More());
                }
            }
        } else {
            adapter.loadMoreComplete();
            // While fewer than 8 content rows are shown, the next page is requested at once
            // instead of waiting for a load-more request.
            if(adapter.getContentCount() < 8) {
                requestFriendMessages(cursor);
            }
        }

        // After the first response, an empty page no longer triggers the automatic switch to local
        // paging.
        hasLoaded = true;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before setupMessageList, so local queries read the current mode.
        isSpecialUser = SecretManager.getSecretMode() == SecretMode.SECRET_FRIENDS;
        //朋友圈消息块化列表
        mListRv.setLayoutManager(new LinearLayoutManager(activity));
        // The presenter must exist before setupMessageList calls loadMessages on it.
        presenter = new MomentMessagePresenter(this);
        setupMessageList();



    }



    @Override
    public int getLayoutId() {
        return R.layout.moment_fragment_messages;
    }

    @Override
    public void onPause2() {

    }

    @Override
    public String providePageName() {
        return MomentFriendsMessageFragment.class.getSimpleName();
    }

    @Override
    public void onDestroy2() {

    }
}
