/*
 * Displays a user's moment timeline, either the viewer's own or someone else's, in a RecyclerView
 * topped by a collapsing header. onCreateView2 inflates the header and footer views, builds the
 * list, creates the presenter and starts the first load: from the local database plus a refresh in
 * mine mode, or from the network otherwise. The presenter calls back into appendMoments,
 * replaceMoments, setLastMomentId and setLoadMoreEnabled. lastMomentId is the paging cursor that
 * the bottom-scroll listener reads to choose its next load. Scrolling also drives the toolbar's
 * fade and the floating year label, and database changes trigger a reload of local moments.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.MomentToolBar;
import com.syralia.cca.module.moment.presenter.MomentLinePresenter;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentDetailActivity;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentLineActivity;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentMessageActivity;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;
import com.syralia.cca.module.moment.mvp.ui.activity.PublishActivity;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentLineAdapter;
import com.syralia.cca.module.moment.utils.DateFormatUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 朋友圈时间线
 * 展示自己或者别人的主页
 */
public class MomentLineFragment extends MomentGradationBaseFragment<MomentLinePresenter> implements DatabaseChangedObserver.OnChangeListener {

    /**
     * Request code for the preview screen; nothing in this class starts an activity with it or
     * checks for it in onActivityResult.
     */
    private static final int REQUEST_PREVIEW_MOMENT = 111;

    private static final int REQUEST_DETAIL_MOMENT = 112;

    @BindView(R.id.recyclerView)
    RecyclerView mMomentLineList;

    @BindView(R.id.moment_line_nothing_left)
    TextView mMomentLineNothingLeft;

    public View nothingHeadView, refuseHeadView, nothingOtherHeadView,
            loadMoreView;

    public View footView;

    /**
     * Paging cursor: -1 means no page has been recorded yet (initially and after reloadFirstPage),
     * 0 means the server returned an empty page, and any other value is passed to the presenter as
     * the position to continue from.
     */
    private long lastMomentId = -1;

    private MomentLineAdapter adapter;

    /**
     * Backing list handed to the adapter; loadLocalMoments uses its size as the database offset.
     */
    private List<MineMoment> moments = new LinkedList<>();

    private ImageView publishButton;

    private TextView leaveMomentText;

    /**
     * Set through setLoaded; when true, onCreateView2 skips creating the presenter, the initial
     * load, the click listeners and the database observer.
     */
    private boolean loaded;

    /**
     * Records the flag last passed to setLoadMoreEnabled; while true the adapter shows its
     * no-more-data state.
     */
    public boolean noMore = false;

    /**
     * Estimated vertical scroll distance in pixels, recomputed on every scroll event and compared
     * against the header height thresholds.
     */
    private int scrollOffset = 0;


    /**
     * The footer stays invisible until the load-more listener finds that paging has ended and the
     * list is non-empty.
     */
    private void setupFootView() {
        footView = LayoutInflater.from(activity).inflate(R.layout.moment_time_line_foot, null, false);
        footView.setVisibility(View.INVISIBLE);
    }


    /**
     * Empty-state header for the viewer's own timeline; its camera button records an analytics
     * event and then opens the publish screen.
     */
    private void setupNothingHeadView() {
        nothingHeadView = LayoutInflater.from(activity).inflate(R.layout.moment_time_line_nothing_head, null, false);

        publishButton = nothingHeadView.findViewById(R.id.moment_time_line_pub_button);

        leaveMomentText = nothingHeadView.findViewById(R.id.leave_moment_tv);

        publishButton.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(activity, "Me_MyMoments_Camera");
            onPublishClick();
        });

    }


    private void setupLoadMoreView() {
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.moment_list_load_more, null, false);
        TextView loadMoreText = loadMoreView.findViewById(R.id.moment_list_load_more_text);
        loadMoreText.setText(getString(R.string.moment_time_line_more_text));
    }

    /**
     * Must run after the header and footer views are inflated, because it attaches them to the
     * adapter at the end.
     */
    private void setupRecyclerView() {

        FrameLayout rootView = this.rootView.findViewById(R.id.rootView);
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        mMomentLineList.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMomentLineList.setLayoutManager(layoutManager);

        mMomentLineList.setHasFixedSize(true);

        adapter = new MomentLineAdapter(moments, this);

        mMomentLineList.setAdapter(adapter);
        adapter.bindToRecyclerView(mMomentLineList);

        mMomentLineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with position 3, item height 200, top -50 and header height 400, the
                // offset is 3*200+50+400 = 1050.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


                View firstItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);

                // This estimate assumes every row past the header is as tall as the first visible
                // one.
                int firstItemHeight = firstItemView.getHeight();

                if (firstVisibleItemPosition == 0) {
                    scrollOffset = -firstItemView.getTop();
                } else {
                    scrollOffset = firstVisibleItemPosition * firstItemHeight
                            - firstItemView.getTop() + headView.getHeight();
                }

                // Between the thresholds the toolbar alpha is linear; with min 100 and max 300, an
                // offset of 200 gives 0.5. isAutoLoad makes the style and year switch happen once
                // per crossing of midHeaderHeight rather than on every scroll event.
                if (scrollOffset >= minHeaderHeight && scrollOffset <= maxHeaderHeight) {
                    float fraction = (scrollOffset - minHeaderHeight) * 1.0f / (maxHeaderHeight - minHeaderHeight) * 1.0f;
                    toolBar.setGradationAlpha(fraction);
                    if (scrollOffset >= minHeaderHeight && scrollOffset < midHeaderHeight) {
                        if (!isAutoLoad) {
                            toolBar.applyStyle(true, getUser().getName());
                            updateHeaderYear(false, firstVisibleItemPosition);
                            isAutoLoad = true;
                        }
                    } else {
                        if (isAutoLoad) {
                            toolBar.applyStyle(false, getUser().getName());
                            updateHeaderYear(true, firstVisibleItemPosition);
                            isAutoLoad = false;
                        }
                    }
                } else if (scrollOffset < minHeaderHeight) {
                    if (toolBar.getGradationAlpha() != 0) {
                        toolBar.setGradationAlpha(0);
                        toolBar.setLightStyle(true);
                        updateHeaderYear(false, firstVisibleItemPosition);
                    }
                } else if (scrollOffset > maxHeaderHeight) {
                    if (toolBar.getGradationAlpha() != 1) {
                        toolBar.setGradationAlpha(1);
                        toolBar.applyStyle(false, getUser().getName());
                    }
                    updateHeaderYear(true, firstVisibleItemPosition);
                }
            }
        });


        // The header order is headView and then one empty-state header, so the adapter always has
        // two header rows ahead of the data.
        adapter.addHeaderView(headView);

        if (isMineMode()) {
            adapter.addHeaderView(nothingHeadView);
        } else {
            adapter.addHeaderView(nothingOtherHeadView);
        }

        adapter.addFooterView(footView);
    }

    private void setupNothingOtherHeadView() {
        nothingOtherHeadView = LayoutInflater.from(activity).inflate(R.layout.moment_time_line_nothing_other_head, null, false);
    }


    private void setupRefuseHeadView() {
        refuseHeadView = LayoutInflater.from(activity).inflate(R.layout.moment_time_line_refuse_head, null, false);
    }


    /**
     * Fires only when the list reaches its bottom and scrolling has stopped.
     */
    private void addLoadMoreScrollListener() {

        mMomentLineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean canScroll = recyclerView.canScrollVertically(1);

                if (!canScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For 0, the end has been reached: show the footer if anything is listed and,
                    // in mine mode, page further through the local database. For -1 nothing is
                    // loaded.
                    if (lastMomentId == 0 || lastMomentId == -1) {

                        if (lastMomentId == 0 && adapter.getData().size() > 0) {
                            footView.setVisibility(View.VISIBLE);
                        }

                        if (lastMomentId == 0 && isMineMode()) {
                            loadLocalMoments();
                        }
                    } else {
                        // Any other cursor continues paging from lastMomentId: loadMoments in mine
                        // mode, loadMoreMoments for other users.
                        if (isMineMode()) {
                            presenter.loadMoments(getUserId(), lastMomentId);
                        } else {
                            presenter.loadMoreMoments(getUserId(), lastMomentId);
                        }
                    }
                }
            }
        });
    }

    public static Fragment newInstance() {
        return new MomentLineFragment();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected int getHeaderHeight() {
        return isMineMode() ? R.drawable.ic_mine_time_tongzhi : 0;
    }

    @Override
    protected View.OnClickListener getToolBarClickListener() {
        return isMineMode() ? view -> MomentMessageActivity.start(activity, false) : null;
    }

    @Override
    protected MomentToolBar.MomentStyle getMomentStyle() {
        return isMineMode() ? MomentToolBar.MomentStyle.MINE : MomentToolBar.MomentStyle.OTHERS;
    }

    /**
     * Both this and isMineMode cast the host to MomentLineActivity, so the fragment throws
     * ClassCastException if it is hosted anywhere else.
     */
    @Override
    public String getUserId() {
        return ((MomentLineActivity)activity).getMomentUserId();
    }

    /**
     * Clears the adapter's list in place without notifying the adapter, so the screen keeps its
     * rows until the next refresh.
     */
    public void clearData() {
        adapter.getData().clear();
    }


    @Override
    public boolean isEnabled() {
        return true;
    }
    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);

        // The inflation steps must precede setupRecyclerView, which adds their views as headers
        // and footer.
        setupLoadMoreView();

        setupNothingHeadView();

        setupNothingOtherHeadView();

        setupRefuseHeadView();

        setupFootView();

        setupRecyclerView();

        addLoadMoreScrollListener();

        if (loaded) {
            return;
        }

        presenter = new MomentLinePresenter(this);

        // Mine mode shows cached local moments at once, then refreshes page 0 from the server;
        // other users are fetched from the server only.
        if (isMineMode()) {
            loadLocalMoments();

            presenter.refresh(getUserId(), 0);
        } else {
            presenter.loadMoreMoments(getUserId(), 0);
        }

        // Adapter callbacks pass data positions, so the header count is added to find the row
        // view; with two headers, moment 0 sits at adapter row 2.
        adapter.setOnImageClickListener((view, position) -> {
            MineMoment item = adapter.getItem(position);
            if (item.getType() == MomentType.VIDEO
                    || item.getType() == MomentType.IMAGE) {

                // Video moments cannot be previewed while mini mode is active; a toast explains
                // why and no screen opens.
                if (item.getType() == MomentType.VIDEO && MiniModeState.enabled) {
                    ToastUtils.show(com.syralia.cca.module.base.R.string.webrtc_mini_mode_working);
                    return;
                }
                View imageView = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.moment_time_line_image);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        imageView,
                        "tag_drag_transient");
                MomentPreviewActivity.start(activity, isMineMode(), getUserId(), item, options.toBundle());
            } else {
                MomentDetailActivity.start2(activity, isMineMode(), getUserId(), item.getMomentId());
            }
        });

        // Same routing as the image click, but the shared-element view is looked up inside the
        // clicked row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MineMoment item = (MineMoment) adapter.getItem(position);
            if (item.getType() == MomentType.VIDEO
                    || item.getType() == MomentType.IMAGE) {

                if (item.getType() == MomentType.VIDEO && MiniModeState.enabled) {
                    ToastUtils.show(com.syralia.cca.module.base.R.string.webrtc_mini_mode_working);
                    return;
                }
                View imageView = view.findViewById(R.id.moment_time_line_image);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        imageView,
                        "tag_drag_transient");
                MomentPreviewActivity.start(activity, isMineMode(), getUserId(), item, options.toBundle());
            } else {
                MomentDetailActivity.start2(activity, isMineMode(), getUserId(), item.getMomentId());
            }
        });

        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            TextCopyUtil.showCopyMenu(activity, view, getResources().getString(R.string.base_copied));
            return true;
        });

        //注册朋友圈数据变化监听
        DatabaseChangedObserver.newInstance(activity)
                .register(DatabaseProviders.MomentLineProvider.MOMENT_LINE_URI, getLifecycle(), this);
    }

    /**
     * Resetting the cursor to -1 makes the bottom-scroll listener stay idle until the refresh
     * response sets a new cursor.
     */
    public void reloadFirstPage() {
        lastMomentId = -1;
        presenter.refresh(getUserId(), 0);
    }

    public long getLastMomentId() {
        return lastMomentId;
    }

    public boolean isMineMode() {
        return ((MomentLineActivity)activity).isMineTimeLine();
    }

    /**
     * Takes any Number from the presenter and keeps its long value; a non-Number argument throws
     * ClassCastException.
     */
    public void setLastMomentId(Object id) {
        lastMomentId = ((Number) id).longValue();
    }


    /**
     * Pages the database by offset: with 40 moments already listed, this asks for 20 rows starting
     * at row 40. An empty result hides the load-more view.
     */
    public void loadLocalMoments() {
        List<MineMoment> localMoments = DatabaseManager.getMineMomentDao().queryMoments(moments.size(), 20);

        if (localMoments.size() == 0) {
            loadMoreView.setVisibility(View.GONE);
        }
        adapter.addData(localMoments);

        updateEmptyView();
    }

    /**
     * An empty server page marks the end of paging by setting the cursor to 0, which makes the
     * scroll listener switch to its end-of-list behaviour.
     */
    public void appendMoments(List<MineMoment> moments) {
        if (moments.size() == 0) {
            loadMoreView.setVisibility(View.GONE);
            lastMomentId = 0;
        }

        adapter.addData(moments);

        updateEmptyView();
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    private void onPublishClick() {
        startActivityForResult(new Intent(activity, PublishActivity.class), PublishActivity.REQUEST_PUBLISH_ACTION);
    }

    /**
     * Only successful results are handled. After a publish, the main screen is opened with indexes
     * 3 and 1 and this activity closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == PublishActivity.REQUEST_PUBLISH_ACTION) {
            RouteNavigator.openMainWithIndexes(3, 1);
            activity.finish();
            return;
        }
    }

    @Subscribe
    public void onFreshen(EventCenter.EventMessage message) {
        // Only this event code triggers a reload of the first page; every other event is ignored.
        if (message.code == 10006) {
            reloadFirstPage();
        }
    }

    /**
     * The hint texts appear only on the viewer's own timeline and only when the list is empty; in
     * every other case they are hidden.
     */
    public void updateEmptyView() {
        List<MineMoment> data = adapter.getData();

        if (data != null && data.size() == 0 && isMineMode()) {
            leaveMomentText.setVisibility(View.VISIBLE);
            mMomentLineNothingLeft.setVisibility(View.VISIBLE);
        } else {
            mMomentLineNothingLeft.setVisibility(View.GONE);
            leaveMomentText.setVisibility(View.GONE);
        }
    }

    @Override
    public String providePageName() {
        return MomentLineFragment.class.getSimpleName();
    }

    public void replaceMoments(List<MineMoment> moments) {
        adapter.setNewData(moments);

        updateEmptyView();
    }

    public void setLoadMoreEnabled(boolean noMore) {
        this.noMore = noMore;
        if (this.noMore) {
            adapter.showNoMoreData();
        }
    }

    /**
     * The visible position counts the headView row, so one is subtracted and the result is clamped
     * to the list. For example, position 3 maps to moment 2, or to the last moment if fewer exist.
     */
    public void updateHeaderYear(boolean visible, int position) {
        String hyear = "";
        if (visible) {
            int positonResult = 0;

            if (position > 0) {
                positonResult = position - 1;
            }

            List<MineMoment> data = adapter.getData();
            MineMoment moment = data.isEmpty() ? null : data.get(Math.min(positonResult, data.size() - 1));
            if (moment != null) {
                //更新头部时间
                hyear = DateFormatUtils.formatDate(moment.getCreated(), "yyyy");
            } else {
                // With no moments there is no year to show, so the label is hidden even when the
                // caller asked for it.
                visible = false;
            }
        }

        yearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // An empty year leaves the previous text in place; only the label's visibility changes.
        if (!TextUtils.isEmpty(hyear)) {
            yearView.setText(hyear);
        }
    }

    /**
     * Reloads local moments, passing the adapter's current item count to the presenter.
     */
    @Override
    public void onDataChanged(Uri uri) {
        Log.d(logTag, "onDatabaseChanged: ");

        presenter.loadLocalMoments(adapter.getItemCount());
    }
}
