/*
 * Reads the newest community note or moment note from the local database on an IO thread and
 * delivers it on the main thread. The success handlers do nothing, so the only visible effect is a
 * logged error when no note exists or the read fails. Both queries store their subscription in the
 * inherited `subscription` field, so calling one after the other replaces the stored reference to
 * the earlier subscription.
 */
package com.syralia.cca.module.moment.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.moment.model.MomentDetailMsgService;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentMessageActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class MomentMessagePresenter2 extends ListContract.BasePresenter2<MomentDetailMsgService, MomentMessageActivity> {
    private static final String TAG = "MomentMessagePresenter";

    private AtomicBoolean loading = new AtomicBoolean();

    /**
     * Each presenter builds its own MomentDetailMsgService and passes it with the view to the base
     * presenter, which exposes them as `model` and `view`.
     */
    public MomentMessagePresenter2(MomentMessageActivity view) {
        super(new MomentDetailMsgService(), view);
    }

    public void queryUniverseMessage() {
        // The read runs inside the emitter on the IO scheduler. A null result is turned into an
        // error instead of being skipped, so an empty table reaches the error branch below.
        subscription = Observable.create((ObservableOnSubscribe<CommunityNote>) emitter -> {
                        CommunityNote WordAnimNote = AppDatabase.getCommunityNoteRepository().getLatestNote();
                        if (WordAnimNote != null) {
                            emitter.onNext(WordAnimNote);
                        } else {
                            emitter.onError(new Throwable("无消息"));
                        }
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                },
                                error -> {
                                    // The log text combines the query label with the thrown
                                    // message, so an empty database logs the "no message" text
                                    // built above.
                                    Logger.error("查询新的围观消息：" + error.getMessage());
                                }
                        );

    }

    public void queryMomentMessage() {
        // This mirrors queryUniverseMessage but reads the moment-note repository. It emits onNext
        // without onComplete, and an absent note becomes the same "no message" error.
        subscription = Observable.create((ObservableOnSubscribe<MomentNote>) emitter -> {
                        MomentNote WordAnimNote = AppDatabase.getWordAnimRepository().getLatestNote();
                        if (WordAnimNote != null) {
                            emitter.onNext(WordAnimNote);
                        } else {
                            emitter.onError(new Throwable("无消息"));
                        }
                    }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                        },
                        error -> {
                            Logger.error("查询新的时光消息："  + error.getMessage());
                        }
                );
    }
}
