/*
 * Loads moment timelines page by page. The current user's timeline is fetched from the server,
 * written to the mine-moment repository and then shown by rereading the local store. Another
 * user's timeline is converted and appended to the view without being stored. Both loads share
 * mLoading, so a new request is dropped while either one is in flight. The server's offset goes to
 * the view as the next lastMomentId, set to 0 when a page is empty or a request fails. refresh
 * sets pendingRefresh so the next successful own-timeline load clears the store and the view
 * before saving.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.module.moment.bean.momentline.MineMomentLine;
import com.syralia.cca.module.moment.bean.momentline.MineMomentLineList;
import com.syralia.cca.module.moment.model.MomentActionService;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentLineFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @see com.syralia.cca.module.moment.mvp.ui.fragment.MomentLineFragment
 * 管理 me/other 的时光轴数据请求。
 *
 * 其中：me/other 缓存策略不同；
 *
 * {@link #mLoading} 为防抖标识，防止多次请求。
 */
public class MomentLinePresenter extends ListContract.BasePresenter2<MomentActionService, MomentLineFragment> {

    /** 是否在此次请求之前的状态需要刷新，需要在请求服务数据前设置。*/
    private boolean pendingRefresh=false;

    /** 标识当前是否在加载。*/
    private AtomicBoolean mLoading;

    {
        mLoading=new AtomicBoolean();
    }

    public MomentLinePresenter(MomentLineFragment view) {
        super(new MomentActionService(), view);
    }


    /**
     * Maps one server timeline item to a database row owned by userId. For visibility, a private
     * item becomes SECRET, a non-private item marked SECRET is stored as PUBLIC, and any other
     * visibility is copied as is.
     */
    private MineMoment toMineMoment(String userId, MineMomentLine line) {
        MineMoment moment=new MineMoment();
        moment.setUserId(userId);
        moment.setContent(line.content);
        moment.setMomentId(line.id);
        if (line.privacy) {
            moment.setVisibility(VisitableState.SECRET);
        } else {
            if (line.visibility == VisitableState.SECRET) {
                moment.setVisibility(VisitableState.PUBLIC);
            } else {
                moment.setVisibility(line.visibility);
            }
        }
        moment.setType(line.type);
        moment.setMood(line.mood);
        MomentLocation location = line.location;
        if (location != null) {
            // Location is stored in its string form and left unset when absent.
            moment.setLocation(location.toString());
        }
        moment.setStatus(line.status);
        moment.setCreated(line.created);
        moment.setImageCount(line.imageCount);
        // line.extra must not be null, since its toString is called without a check.
        moment.setExtra(line.extra.toString());
        return moment;
    }

    private void saveMoments(String userId, List<MineMomentLine> moments){
        AppDatabase.getMineMomentRepository().insertAll(
                toMineMoments(userId,moments)
        );
    }


    private List<MineMoment> toMineMoments(String userId, List<MineMomentLine> moments) {
        List<MineMoment> mineMoments=new ArrayList<>();
        for (MineMomentLine line : moments) {
            mineMoments.add(toMineMoment(userId, line));
        }
        return mineMoments;
    }

    /**
     * 刷新时，从服务获取数据，并清除本地缓存【注意】。
     */
    public void refresh(String userId,long lastMomentId){
        // Set before loading so the success handler clears the stored moments and the view. If a
        // load is already running, loadMoments returns early and the flag stays set for the next
        // successful load.
        pendingRefresh=true;
        loadMoments(userId,lastMomentId);
    }

    /**
     * 获取时光轴信息，Me。
     */
    public void loadMoments(final String userId, long lastMomentId) {
        // A call made while a request is in flight is ignored. Both the success handler and the
        // error handler clear the flag again.
        if (mLoading.get()) {
            return;
        }
        mLoading.set(true);
        disposable = model
                .fetchMineLineList(lastMomentId)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryResult -> {
                    if (queryResult.isSuccess()) {
                        //* 该清除数据库并刷新界面之前的操作。
                        if(pendingRefresh){
                            pendingRefresh=false;
                            // Clearing waits until the new page has arrived, so a failed refresh
                            // keeps the old cached moments.
                            AppDatabase.getMineMomentRepository().clearAll();
                            view.clearData();
                        }

                        MineMomentLineList mineMomentLineList = queryResult.getData();
                        List<MineMomentLine> moments = mineMomentLineList.moments;
                        long lastMomentIdNew = mineMomentLineList.offset;
                        // Example: an offset of 1200 is recorded as the next cursor, and an empty
                        // page then overrides it with 0 just below.
                        view.setLastMomentId(lastMomentIdNew);/*记录新的lastMomentId*/
                        //* 返回的数据为空。
                        if (moments == null || moments.size() == 0) {
                            view.setLastMomentId(0); // 将当前数据置0
                        } else {
                            saveMoments(userId, moments);
                        }
                        // On success the view rereads the local store, so the items it shows come
                        // from the repository rather than straight from the response.
                        view.loadLocalMoments();
                    }
                    // Also reached for non-success codes, so a failed result does not block later
                    // loads.
                    mLoading.set(false);
                }, error -> {
                    // On a network error the cached moments are still shown and the cursor is
                    // reset to 0.
                    view.loadLocalMoments();
                    view.setLastMomentId(0);// 将当前数据置0
                    mLoading.set(false);
                });
    }

    /**
     * 获取时光轴信息，Other。
     */
    public void loadMoreMoments(final String userId, long lastMomentId) {
        if (mLoading.get()) return;

        mLoading.set(true);

        disposable = model.fetchOtherLineList(userId,lastMomentId)
                .subscribeOn(Schedulers.io()) // 在非UI线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在UI线程执行
                .subscribe(queryResult -> {

                    // Code 30004 only enables load-more and changes nothing else. A success result
                    // disables it.
                    if (queryResult.getCode() == 30004) {
                        view.setLoadMoreEnabled(true);
                    } else if (queryResult.isSuccess()) {
                        MineMomentLineList mineMomentLineList = queryResult.getData();
                        List<MineMomentLine> moments = mineMomentLineList.moments;
                        long lastMomentIdNew = mineMomentLineList.offset;
                        view.setLastMomentId(lastMomentIdNew);
                        view.setLoadMoreEnabled(false);
                        if (moments != null && moments.size() != 0) {
                            // Another user's moments are converted but not written to the
                            // database.
                            view.appendMoments(toMineMoments(userId,moments));
                        } else {
                            view.appendMoments(new ArrayList<>());
                            view.setLastMomentId(0);
                        }
                    }
                    mLoading.set(false);
                }, error -> {
                    view.setLastMomentId(0);
                    mLoading.set(false);
                });
    }

    /**
     * 加载本地保存的时光动态。
     */
    public void loadLocalMoments(int pageNum){
        // Queries the repository with 0 and pageNum and replaces the whole list in the view with
        // the result.
        List<MineMoment> mineMoments = AppDatabase.getMineMomentRepository().queryPage(0, pageNum);
        view.replaceMoments(mineMoments);
    }


}
