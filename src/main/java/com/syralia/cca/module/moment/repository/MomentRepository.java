/*
 * Serves the moment timeline as LiveData: it first posts the cached moments from the database,
 * then, when asked, requests a page from the API at the current offset. MomentPageConsumer and
 * MomentSaveConsumer store each page with its comments and likes, post resource states to the same
 * LiveData, and move `offset` forward. Cached lists pass through filterMoments, which drops
 * secret-friend moments and blocked likes and comments unless secret mode is enabled. The offset
 * can be saved to preferences and is restored at construction when a saved scroll position exists.
 */
package com.syralia.cca.module.moment.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.module.moment.common.ScrollPositionHelper;
import com.syralia.cca.module.moment.utils.MomentDataUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MomentRepository {

    public static final String TAG = "MomentListRepository";

    /**
     * A value of 0 means the next request reads the first page, which makes the save step clear
     * the stored moments. MomentPageConsumer writes this field directly after each page.
     */
    long offset = 0;

    public MomentRepository() {
        // The offset is restored only when a scroll position was saved. The preference is read
        // under the key that saveOffset writes.
        if (ScrollPositionHelper.hasSaved("ITEM_LOCATION_POSITION", "ITEM_LOCATION_OFFSET")) {
            offset = UserPreferences.getLong(BaseApplication.getAppContext(), "MOMENT_MACHINE_DATA_OFFSET");
            ScrollPositionHelper.remove("MOMENT_MACHINE_DATA_OFFSET");
        }
    }

    /**
     * The timeout is applied after observeOn, and RxJava's timeout signals on its own scheduler by
     * default. The error handler therefore moves each throwable back to the main thread before
     * calling setValue, which LiveData requires to run on the main thread.
     */
    private void requestMomentPage(MutableLiveData<Resource<List<Moment>>> liveData) {
        MomentApiProvider.getMomentApi().readTimeline(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20L, TimeUnit.SECONDS)
                .subscribe(new MomentPageConsumer(this, liveData), new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        Observable.just(throwable).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                liveData.setValue(Resource.error(throwable.getLocalizedMessage(), null));
                            }
                        });
                    }
                });
    }

    /**
     * This changes each Moment in place. For every moment, the stored comments and likes are
     * deleted and the incoming ones are stamped with the moment id and status 0. Their nicknames
     * are looked up and they are saved. The moment then gets the rows read back from the database,
     * or null when none remain. A null list does nothing.
     */
    final void saveMoments(List<Moment> moments) {
        if (moments == null) {
            return;
        }
        for (Moment moment : moments) {
            AppDatabase.getMomentCommentRepository().deleteCommentsForMoment(moment.getMomentId());
            List<MomentComment> momentComments = moment.getComments();
            if (momentComments != null) {
                for (MomentComment momentComment : momentComments) {
                    momentComment.setMomentId(moment.getMomentId());
                    momentComment.setStatus(0);
                    momentComment.queryNickNameById();
                    momentComment.queryNickNameByReplyId();
                }
                AppDatabase.getMomentCommentRepository().saveComments(moment.getComments());
            }
            momentComments = AppDatabase.getMomentCommentRepository().getComments(moment.getMomentId());
            moment.setComments(momentComments == null || momentComments.isEmpty() ? null : momentComments);

            AppDatabase.getMomentLikeRepository().deleteLikesForMoment(moment.getMomentId());
            List<MomentLike> momentLikes = moment.getLikes();
            if (momentLikes != null) {
                for (MomentLike momentLike : momentLikes) {
                    momentLike.setMomentId(moment.getMomentId());
                    momentLike.setStatus(0);
                    momentLike.queryNickNameById();
                }
                AppDatabase.getMomentLikeRepository().saveLikes(moment.getLikes());
            }
            momentLikes = AppDatabase.getMomentLikeRepository().getLikes(moment.getMomentId());
            moment.setLikes(momentLikes == null || momentLikes.isEmpty() ? null : momentLikes);
        }
    }

    /**
     * Every stored moment passes through filterMoments, so callers always receive the filtered
     * view of the cache.
     */
    final List<Moment> getCachedMoments() {
        return filterMoments(AppDatabase.getMomentDao().getAllMoments());
    }

    /**
     * In secret mode the list is returned untouched. Otherwise secret user ids are loaded before
     * the synchronous pipeline runs. That pipeline keeps moments whose isSecretFriend is false and
     * strips blocked likes and comments from each one. The input list's contents are then
     * replaced, and that same list is returned. A null or empty input returns a new empty list.
     */
    public List<Moment> filterMoments(List<Moment> moments) {
        if (SecretManager.isSecretModeEnabled()) {
            return moments;
        }
        if (moments != null && !moments.isEmpty()) {
            SecretManager.loadSecretUserIds();
            Observable.fromIterable(moments)
                    .filter(new Predicate<Moment>() {
                        @Override
                        public boolean test(Moment moment) throws Exception {
                            return !moment.isSecretFriend();
                        }
                    })
                    .doOnNext(new Consumer<Moment>() {
                        @Override
                        public void accept(Moment moment) throws Exception {
                            MomentDataUtils.filterBlockedLikes(moment);
                            MomentDataUtils.filterBlockedComments(moment);
                        }
                    })
                    .toList()
                    .subscribe(new Consumer<List<Moment>>() {
                        @Override
                        public void accept(List<Moment> moments1) throws Exception {
                            moments.clear();
                            moments.addAll(moments1);
                        }
                    });
            return moments;
        } else {
            return new ArrayList<>();
        }
    }

    public long getOffset() {
        return offset;
    }

    public boolean isFirstPage() {
        return 0 == offset;
    }

    /**
     * The cached moments are posted first, so the caller sees them at once. Only when ignoreCache
     * is true is a network page requested. For example, (0, true) restarts at the first page, and
     * (-1, true) continues from the stored offset. When ignoreCache is false, the offset argument
     * is not used.
     */
    public LiveData<Resource<List<Moment>>> loadMoments(long offset, boolean ignoreCache) {
        MutableLiveData<Resource<List<Moment>>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.success(getCachedMoments()));
        if (ignoreCache) {
            // -1 表示沿用当前偏移量
            if (offset != -1) {
                this.offset = offset;
            }
            requestMomentPage(liveData);
        }
        return liveData;
    }

    /**
     * This writes the preference that the constructor reads back when a saved scroll position
     * exists.
     */
    public void saveOffset() {
        UserPreferences.putLong(BaseApplication.getAppContext(), "MOMENT_MACHINE_DATA_OFFSET", offset);
    }

    /**
     * A value of 0 is ignored, so this cannot reset to the first page. loadMoments(0, true) does
     * that instead.
     */
    public void setOffset(long offset) {
        if (0 != offset) {
            this.offset = offset;
        }
    }
}
