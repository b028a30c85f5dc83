/*
 * Shows a swipe-refreshable feed of moments and routes item taps to profile navigation, comment
 * input, like toggling and deletion. onCreateView2 creates the presenter, adapter and
 * RecyclerView, then the view model, and subscribes to one of its LiveData loads. Every load
 * (pull-to-refresh, load-more, publish events, database change callbacks) goes through
 * observeMoments, which pushes the list into the adapter, updates the load-more decorator and
 * stops the refresh spinner. A scroll position saved under two keys in onPause is restored after
 * the next successful load and then removed, so it is applied once. Deletes and comments go
 * through the presenter, and changes on the moment and note content URIs trigger a reload or a
 * note check.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.constants.MomentNoteType;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.decorator.LoadMoreRecyclerViewDecorator;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.base.view.dialog.InputDialog;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.components.MomentLoadMoreView;
import com.syralia.cca.module.moment.components.decorator.MomentItemDecoration;
import com.syralia.cca.module.moment.components.decorator.MomentMachineDecorator;
import com.syralia.cca.module.moment.components.decorator.ScrollListenRecyclerViewDecorator;
import com.syralia.cca.module.moment.common.ScrollPositionHelper;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentMachineAdapter;
import com.syralia.cca.module.moment.mvvm.viewmodel.MomentMachineViewModel;
import com.syralia.cca.module.moment.presenter.MomentMachinePresenter;
import com.syralia.cca.module.moment.utils.LikeActionUtils;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;
import com.syralia.cca.module.moment.utils.MomentDialogs;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the database change listener so the two content URIs registered in onCreateView2 call
 * back into onDataChanged.
 */
public class MomentMachineFragment extends BaseFragment<MomentMachinePresenter> implements DatabaseChangedObserver.OnChangeListener {
    /**
     * Filled by MomentMachineFragment_ViewBinding from the inflated layout and set back to null on
     * unbind.
     */
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private MomentMachineAdapter adapter;
    /**
     * Assigned in onCreateView2 only after the refresh and load-more listeners are installed;
     * those listeners read it only when they fire, so it must be set before the first refresh or
     * load-more event.
     */
    private MomentMachineViewModel viewModel;
    private LoadMoreRecyclerViewDecorator loadMoreDecorator;
    /**
     * Created in setupRecyclerView; onNoteUpdated checks it for null because notes can arrive
     * before that.
     */
    private MomentMachineDecorator machineDecorator;
    /**
     * Created lazily on the first comment and reused for every later one.
     */
    private InputDialog inputDialog;

    /**
     * Handed to MomentDialogs when showing the report and delete menus.
     */
    public BottomMenuDialog momentMenuDialog;
    public BottomMenuDialog commentMenuDialog;
    private VirtualLayoutManager layoutManager;
    private int pendingPosition = 0;


    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The loading hooks do nothing here, so the swipe spinner, stopped on every emission in
     * observeMoments, is the only visible progress state.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {

    }


    /**
     * Creates the adapter and wires its click handlers; it must run before setupRecyclerView,
     * which attaches this adapter to the list.
     */
    private void setupAdapter() {
        // 设置适配器
        adapter = new MomentMachineAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // pos is a data index, so getItem returns the Moment directly; the header count is
                // added only when a view is looked up by adapter position below.
                Moment moment = (Moment) adapter.getItem(pos);
                // Avatar or mood icon taps open the assistant detail page for official assistant
                // moments and the user's profile for everyone else.
                if (view.getId() == R.id.avatar_iv || view.getId() == R.id.mood_iv) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Moments_User_Avatar");
                    if (moment.isOfficialAssistant()) {
                        RouteNavigator.openAssistantDetail(moment.getUserId());
                    } else {
                        RouteNavigator.onUserSelected(moment.getUserId());
                    }
                } else if (view.getId() == R.id.comment_iv) {
                    // 评论
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Moments_Comments");
                    // Anchors the input dialog to this row's comment icon; getViewByPosition takes
                    // an adapter position, so with one header a tap on data index 2 looks up
                    // position 3. The reply user and nickname are null because this is a top-level
                    // comment.
                    showCommentInput(pos, moment.getMomentId(), moment.getUserId(), null, null,
                            MomentMachineFragment.this.adapter.getViewByPosition(pos + MomentMachineFragment.this.adapter.getHeaderLayoutCount(),
                                    R.id.comment_iv));
                } else if (view.getId() == R.id.like_iv) {
                    // 喜欢
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Moments_Likes");
                    CheckBox checkBox = (CheckBox) view;
                    // The like update runs in the animation-end callback and reads the checkbox's
                    // checked state at that moment rather than at click time.
                    LikeAnimationUtils.debounceClick(checkBox, new LikeAnimationUtils.SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LikeActionUtils.updateLike(AppPreferences.getInstance().getCurrentUserId(),
                                    moment.getUserId(), moment.getMomentId(), checkBox.isChecked());
                            MomentMachineFragment.this.adapter.addLikeExpandPosition(pos);
                        }
                    });
                } else if (view.getId() == R.id.delete_tv) {
                    // Passes the local row id from get_id, not getMomentId, to the delete
                    // confirmation.
                    deleteMoment(pos, moment.get_id());
                }
            }
        });
        // A long press on avatar or mood opens the report menu; returning false reports the long
        // click as not consumed.
        adapter.setOnItemChildLongClickListener((momentAdapter, view, pos) -> {
            Moment moment = (Moment) momentAdapter.getItem(pos);
            if (view.getId() == R.id.avatar_iv || view.getId() == R.id.mood_iv) {
                MomentDialogs.showReportDialog(momentMenuDialog, activity, moment);
            }
            return false;
        });
        // Taps on a nested comment: on the current user's own comment they open the delete menu;
        // on anyone else's they open a reply input with that commenter as reply target and their
        // nickname as hint.
        adapter.setChildClickListener((momentAdapter, pos, childAdapter, view, i) -> {
            Moment moment = (Moment) momentAdapter.getItem(pos);
            MomentComment comment = (MomentComment) childAdapter.getItem(i);
            if (comment.getUserId().equals(AppPreferences.getInstance().getCurrentUserId())) {
                MomentDialogs.showDeleteDialog(commentMenuDialog, activity, pos,
                        moment.getMomentId(), comment.getCommentId(), new MomentCommentClickListener(this, moment, comment));
            } else {
                showCommentInput(pos, moment.getMomentId(), moment.getUserId(),
                        comment.getUserId(),
                        comment.getUserNickName(),
                        view);
            }
        });
        // Custom footer view shown during load-more.
        adapter.setLoadMoreView(new MomentLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
    }


    /**
     * Installs the refresh, scroll and decorator listeners; it relies on the adapter from
     * setupAdapter and on the attached activity.
     */
    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // With no item animator, the frequent notifyItemRangeChanged calls from
        // refreshVisibleItems rebind rows without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        // Drops an existing first decoration before adding the spacing one, so running setup on a
        // list that already has one does not stack them.
        if (mRecyclerView.getItemDecorationCount() > 0) mRecyclerView.removeItemDecorationAt(0);

        // 4 dp spacing is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new MomentItemDecoration(DensityUtils.dpToPx(activity, 4.0F)));
        adapter.bindToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible rows are refreshed only once scrolling settles, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The load-more decorator wraps the RecyclerView and reports its own scroll states through
        // this listener.
        loadMoreDecorator = new LoadMoreRecyclerViewDecorator(activity);
        loadMoreDecorator.setComponent(mRecyclerView);
        loadMoreDecorator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 991 为加载更多状态, 列表为空时忽略
                if (newState == 991 && !adapter.getData().isEmpty()) {
                    // The next page is requested through loadLatestMoments, the same call used for
                    // the first load when no scroll position is saved.
                    observeMoments(viewModel.loadLatestMoments());
                }
            }
        });

        // machineDecorator is kept for new-moment notices; the scroll-listen decorator is only
        // attached to the list and not kept in a field.
        machineDecorator = new MomentMachineDecorator(activity);
        ScrollListenRecyclerViewDecorator scrollListenRecyclerViewDecorator = new ScrollListenRecyclerViewDecorator(activity);
        scrollListenRecyclerViewDecorator.setComponent(mRecyclerView);
    }

    public static MomentMachineFragment newInstance() {
        return new MomentMachineFragment();
    }

    /**
     * Removes the saved scroll pair first so the next successful load does not jump back to it;
     * the scroll itself is skipped when the list is empty.
     */
    private void scrollToTop() {
        ScrollPositionHelper.removePair("ITEM_LOCATION_POSITION",
                "ITEM_LOCATION_OFFSET");
        if (adapter.getItemCount() > 0) mRecyclerView.scrollToPosition(0);
    }

    /**
     * presenter.deleteMoment runs only from the positive button; the negative button has no
     * listener here.
     */
    private void deleteMoment(int position, long id) {
        new CommonDialog(activity)
                .hideTitleBar()
                .setContentRes(R.string.moment_dialog_sure_delete)
                .setNegativeButtonTextColorRes(R.color.base_blue_00a7ff)
                .setPositiveButtonTextColorRes(R.color.base_red_f54141)
                .setNegativeButtonRes(R.string.base_cancel)
                .setPositiveButtonResAndListener(R.string.base_delete, v -> {
                    presenter.deleteMoment(id);
                }).show();
    }

    /**
     * 显示评论输入框
     */
    private void showCommentInput(int pos, String momentId, String momentUserId, String replyUserId, String replyNickname, View view) {
        if (null == inputDialog) {
            inputDialog = new InputDialog(activity);
        }
        inputDialog.showAt(mRecyclerView, view);
        // The hint shows the reply target's nickname; for a top-level comment (null or empty
        // nickname) the default hint is restored.
        if (!TextUtils.isEmpty(replyNickname)) {
            inputDialog.setHint(replyNickname);
        } else {
            inputDialog.resetHint();
        }
        // Replacing the listener on every call makes the reused dialog send to the moment and
        // reply target captured in this call, not the previous one.
        inputDialog.setSendListener(new InputView.SendListener() {
            @Override
            public void onSend(String content, String mode, String extra1) {
                // Ignores the send when the adapter is gone.
                if (null == MomentMachineFragment.this.adapter) {
                    return;
                }
                // 发送评论
                presenter.publishComment(momentId, momentUserId, replyUserId, content, replyNickname);
                // Marks pos in the adapter's comment-expand positions, which refreshData clears.
                MomentMachineFragment.this.adapter.addCommentExpandPosition(pos);
                inputDialog.dismiss();
            }
        });
    }

    /**
     * Each call attaches a new observer, bound to this fragment's lifecycle, to the LiveData
     * returned by a view model load. Success states replace the list by diff; load-more states are
     * mapped onto the decorator; any other status falls through the switch, and every emission
     * still stops the spinner.
     */
    private void observeMoments(LiveData<Resource<List<Moment>>> resourceLiveData) {
        resourceLiveData.observe(this, resource -> {
            switch (resource.status) {
                case FIRST_SUCCESS:
                case SUCCESS:
                    // 加载成功
                    adapter.setDiffData(resource.data);
                    // A saved position is restored and then removed, so it applies to one load
                    // only.
                    if (ScrollPositionHelper.hasSaved("ITEM_LOCATION_POSITION", "ITEM_LOCATION_OFFSET")) {
                        ScrollPositionHelper.restoreScrollPosition(mRecyclerView, "ITEM_LOCATION_POSITION",
                                "ITEM_LOCATION_OFFSET");
                        ScrollPositionHelper.removePair("ITEM_LOCATION_POSITION",
                                "ITEM_LOCATION_OFFSET");
                    } else if (Status.FIRST_SUCCESS == resource.status) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                    break;
                case LOAD_MORE_COMPLETE:
                    // 加载更多成功
                    if (loadMoreDecorator != null) loadMoreDecorator.setIdle();
                    break;
                case LOAD_MORE_END:
                    // 加载更多为空的状态
                    if (loadMoreDecorator != null) loadMoreDecorator.setLoadEnd();
                    break;
                case ERROR:
                    // 加载更多失败
                    if (loadMoreDecorator != null) loadMoreDecorator.setLoadFailed();
                    break;
            }
            hideLoading();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Called when scrolling settles. A first visible position of 0, or -1 when nothing is visible,
     * means the top is showing, so new notes are checked. The delayed-change call gets a data
     * index (first minus headers) while the range call uses adapter positions: with first 3, last
     * 7 and one header, notifyDelayedItemChanged(2) and notifyItemRangeChanged(3, 5).
     */
    public void refreshVisibleItems() {
        if (mRecyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            if (first == 0 || first == -1) {
                if (presenter != null) {
                    presenter.checkNewNotes();
                }
            }
            adapter.notifyDelayedItemChanged(first - adapter.getHeaderLayoutCount());
            adapter.notifyItemRangeChanged(first, layoutManager.findLastVisibleItemPosition() - first + 1);
        } else {
            // Without a layout manager the visible range is unknown, so only the note check runs.
            if (presenter != null) {
                presenter.checkNewNotes();
            }
        }

    }

    /**
     * Used by pull-to-refresh and the toolbar double-tap. Clearing the saved position keeps the
     * result from jumping to an old offset, and clearing the expand positions stops them from
     * pointing at rows of the old list. The feed reloads through loadHotMoments, and the
     * new-moment note state is reset.
     */
    public void refreshData() {
        ScrollPositionHelper.removePair("ITEM_LOCATION_POSITION",
                "ITEM_LOCATION_OFFSET");
        if (adapter != null) {
            adapter.clearExpandPositions();
        }
        observeMoments(viewModel.loadHotMoments());
        MomentNoteManager.setNoteStatus(MomentNoteType.NEW_MOMENT);
        MomentNoteManager.clearNotes(activity);
    }

    /**
     * Scrolls before reloading so the saved scroll pair is already removed when the load succeeds.
     */
    public void scrollAndReload() {
        scrollToTop();
        observeMoments(viewModel.loadMoreMoments());
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This double-tap refresh only takes effect if the toolbar view is shown again, since it
        // is hidden just below.
        rootView.findViewById(R.id.toolbar_primary_view).setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                refreshData();
            }

            @Override
            public void onSingleClick(View v) {
            }
        });
        rootView.findViewById(R.id.toolbar_primary_view).setVisibility(View.GONE);
        // The presenter is created before setupAdapter because the adapter's click handlers call
        // into it.
        presenter = new MomentMachinePresenter(this);
        setupAdapter();                                         // 设置适配器的各种监听器
        setupRecyclerView();
        viewModel = new ViewModelProvider(this).get(MomentMachineViewModel.class);
        viewModel.initRepository();
        // A saved scroll position means the view is being rebuilt after a pause, so it reloads
        // with loadMoreMoments and lets observeMoments restore the offset; otherwise it does a
        // fresh loadLatestMoments.
        if (ScrollPositionHelper.hasSaved("ITEM_LOCATION_POSITION", "ITEM_LOCATION_OFFSET")) {
            observeMoments(viewModel.loadMoreMoments());
        } else {
            showLoading();
            observeMoments(viewModel.loadLatestMoments());
        }
        presenter.checkNewNotes();
        // Both URIs report to this fragment's onDataChanged, tied to its lifecycle; onDataChanged
        // tells them apart by Uri.
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                .observe(DatabaseProviders.MomentMachineProvider.MOMENT_MACHINE_URI,
                        getLifecycle(), this);
        DatabaseChangedObserver.newInstance(BaseApplication.getAppContext())
                .observe(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI,
                        getLifecycle(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_moment_machine_without_header;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view model's moments are cleared only when the position was actually saved, so the
        // next load can restore it.
        if (ScrollPositionHelper.saveScrollPosition(mRecyclerView, "ITEM_LOCATION_POSITION",
                "ITEM_LOCATION_OFFSET")) {
            viewModel.clearMoments();
        }
    }

    /**
     * 发表话题失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentFailed(EventCenter.EventMessage message) {
        // Both publish handlers receive the same EventMessage type on the main thread, so each
        // returns early unless the code matches its own value, then reloads through
        // loadMoreMoments.
        if (message.code != 10004) {
            return;
        }
        observeMoments(viewModel.loadMoreMoments());
    }

    /**
     * 发表话题成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentSuccess(EventCenter.EventMessage message) {
        if (message.code != 10003) {
            return;
        }
        // scrollToTop removes the saved scroll pair, so this reload's success branch does not
        // restore an older position.
        scrollToTop();
        observeMoments(viewModel.loadMoreMoments());
    }

    public void onNoteUpdated(MomentNote momentNote) {
        if (null != machineDecorator) {
            machineDecorator.showNewMomentNotice(momentNote);
        }
    }

    @Override
    public void onDataChanged(Uri uri) {
        // A change in the moment table reloads the feed; a change in the note table only re-checks
        // notes.
        if (DatabaseProviders.MomentMachineProvider.MOMENT_MACHINE_URI == uri) {
            observeMoments(viewModel.loadMoreMoments());
        } else if (DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI == uri) {
            if (presenter != null) {
                presenter.checkNewNotes();
            }
        }
    }

    @Override
    public String providePageName() {
        return null;
    }
}
