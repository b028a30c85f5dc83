/*
 * Conversation-screen ViewModel that mixes local database reads, event posting, routed actions and
 * Rx network calls. Subscriptions it starts itself go into one CompositeDisposable, which
 * onCleared disposes, so their callbacks stop once the ViewModel is cleared. createImageMessage
 * instead hands its Observable to the caller to subscribe. Results reach the UI through the
 * groupSaved LiveData, toasts, or translation state written through MessageUtils. Some work, such
 * as queryMessageCount and the database steps inside main-thread callbacks, runs the DAO
 * synchronously on whatever thread is current.
 */
package com.syralia.cca.module.message.mvp.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.comp.database.constants.UserRelation;
import com.syralia.cca.comp.router.ShowStateCallback;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.agency.method.AgencyProvider;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.base.bean.request.TranslateRequest;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.TranslateResultTask;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.ThreadPoolHolder;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.manager.MessageFactory;
import com.syralia.cca.module.message.mvp.ui.dialog.GifPreviewDialog;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class ConversationViewModel extends ViewModel {

    /**
     * Five methods add their subscriptions here: loadLatestArticle, saveGroupToContacts,
     * sendRelationNotice, showTimedDialog and translateMessage. Once onCleared disposes it, RxJava
     * disposes anything added later at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds true only after the server reports success and the room row has been marked saved.
     * Failures never post false.
     */
    public MutableLiveData<Boolean> groupSaved = new MutableLiveData<>();

    /**
     * Only one target is updated per call. A non-empty userId wins when isUser is true. Otherwise
     * a non-empty roomId is used, even when isUser is true. If both are empty, nothing happens.
     */
    public void updateNotifyTarget(final boolean isUser, final String roomId, final String userId) {
        // 用户目标
        if (isUser && !TextUtils.isEmpty(userId)) {
            AgencyWorkerRouter.updateWorkLists(null, Collections.singletonList(userId));
        }
        // 群目标
        else if (!TextUtils.isEmpty(roomId)) {
            AgencyWorkerRouter.updateWorkLists(Collections.singletonList(roomId), null);
        }
    }

    /**
     * Three cases. A url with no uri downloads the image on the io scheduler. A uri reads a local
     * file. Neither yields Observable.empty(), which completes with no item.
     */
    public Observable<? extends AttachmentMessage> createImageMessage(final String url, final Uri uri) {
        if (uri == null && !TextUtils.isEmpty(url)) {
            return Observable.create(new ObservableOnSubscribe<ImageMessage>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ImageMessage> emitter) throws Exception {
                    // The suffix test is case-sensitive and must be at the very end of the url. So
                    // "a.png" passes, while "a.PNG" or "a.png?x=1" goes to the error branch.
                    boolean flag = url.endsWith(".gif") || url.endsWith(".jpg") || url.endsWith(".png");
                    if (flag) {
                        // This download blocks, which works only because the Observable is
                        // subscribed on Schedulers.io() below.
                        File file = new FileDownloader(url).downloadBlocking("image/*");
                        String md5 = Md5Utils.fileMd5(file);
                        // The cache name is the content MD5 plus the url's extension, for example
                        // "<md5>.png". The same image fetched twice therefore maps to one cache
                        // file.
                        File cacheFile = AppFileUtils.getOrCreateFileAt(StorageManager.getImageCacheDir(), 
                                md5 + "." + FileUtils2.getExtension(url, null));
                        // Copies only when the cache file does not already match the hash, so an
                        // image sent again reuses the existing copy.
                        if (!MessageUtils.isFileMd5Match(cacheFile, md5)) {
                            FileUtils2.copyFile(file, cacheFile);
                        }

                        ImageMessage image = (ImageMessage) MessageFactory.fromFile(true, cacheFile.getAbsolutePath(), url);
                        emitter.onNext(
                                image
                        );
                    } else {
                        emitter.onError(new Throwable("无法解析图片"));
                    }
                }
            }).subscribeOn(Schedulers.io());
        } else if (uri != null) {
            // No subscribeOn is set in this branch, so the uri-to-file lookup runs on whichever
            // thread subscribes.
            return Observable.create(new ObservableOnSubscribe<ImageMessage>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ImageMessage> emitter)
                        throws Exception {
                    File file = UriUtil.toFile(uri);
                    if (file != null) {
                        if (!TextUtils.isEmpty(url)) {
                            emitter.onNext((ImageMessage) MessageFactory.fromFile(true, file.getAbsolutePath(), url));
                        } else {
                            ImageMessage image = (ImageMessage) MessageFactory.fromFile(true, file.getAbsolutePath(),
                                    url);
                            emitter.onNext(image);
                        }
                    } else {
                        // Reached when UriUtil.toFile returns null for the uri.
                        emitter.onError(new Throwable("无法解析图片"));
                    }
                }
            });
        }
        return Observable.empty();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels pending delays, such as the one-second article fetch and the
        // five-second dialog timer, so their callbacks never fire.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void navigateToPeople(final String uid) {
        // An empty or null uid is ignored, and nothing is routed.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        AgencyProvider.Companion.navigate("/People/agency_method").queryGroupMembers(uid, false);
    }

    public int queryMessageCount(boolean group, String targetId, String keyword) {
        boolean secretMode = SecretManager.isSecretModeEnabled();
        // Secret mode is read on every call, so the count follows the current setting. The DAO
        // runs on the calling thread.
        return AppDatabase.messageDao().count(secretMode, group, targetId, keyword);
    }

    public void loadLatestArticle(String targetId) {
        // The request is delayed one second, then unwrapped by transformWithLoading into an
        // optional. Errors are dropped with no feedback, and an empty optional does nothing.
        disposables.add(MessageApiHolder.getApiService().fetchArticleDetail(targetId)
                .delay(1, TimeUnit.SECONDS)
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> {
                    if (!optional.isEmpty()) {
                        shareArticle(optional.get(), targetId);
                    }
                }, e -> {

                }));
    }

    /**
     * Runs on the main thread, because of observeOn in loadLatestArticle. Its DAO read happens
     * there too.
     */
    private void shareArticle(Article article, String toUserId) {
        UserMessage message = AppDatabase.userMessageDao().getLatestByType(toUserId, MsgType.NEW_COMMUNITY);
        if (message != null) {
            Article msg = JsonUtil.fromJson(message.getContent(), Article.class);
            // Skips the send when the latest stored NEW_COMMUNITY message already holds an article
            // with the same or a higher id. For example, stored id 42 with fetched id 42 is
            // skipped, while fetched id 43 is sent.
            if (msg != null && msg.getId() >= article.getId()) {
                return;
            }
        }

        // Builds a message of TYPE 10066, marked toMe, with the serialized article as CONTENT and
        // withConversation set to false.
        Bundle bundle = new Bundle();
        bundle.putString("userId", toUserId);
        bundle.putBoolean("toMe", true);
        bundle.putInt("TYPE", 10066);
        bundle.putString("CONTENT", JsonUtil.toJson(article));
        bundle.putBoolean("withConversation", false);
        AgencyMethodRouter.sendMessageBundle(bundle);
    }

    // 发送NOW状态
    public void sendNowStatus(boolean isNow, @Nullable String roomId, @Nullable String userId) {

        // When isNow is false, both ids become "" whatever was passed. A null id also becomes "".
        // For example, isNow=true with roomId=null gives roomId "".
        roomId = isNow && roomId != null ? roomId : "";
        userId = isNow && userId != null ? userId : "";

        JsonObject data = new JsonObject();
        data.addProperty("isNow", isNow);
        data.addProperty("userId", userId);
        data.addProperty("roomId", roomId);

        // Broadcasts the JSON object under event code 1252 for any listener registered with
        // EventCenter.
        EventCenter.post(1252, data);
    }

    // 保存群
    public void saveGroupToContacts(String roomId) {
        // The network call runs on io. The database write and LiveData update happen in the
        // main-thread callback.
        disposables.add(
                MessageApiHolder.getApiService().addRoomContacts(roomId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(qr -> {
                            // A result that is not a success is ignored quietly. Only a thrown
                            // error gives a toast.
                            if (qr.isSuccess()) {
                                Logger.info("群组保存到通讯录成功");
                                AppDatabase.roomDao().setSavedToContacts(roomId, true);

                                // postValue delivers on the main thread later, not in this
                                // callback.
                                groupSaved.postValue(true);
                            }
                        }, throwable -> {
                            Logger.error(throwable.getMessage());
                            ToastUtils.showRes(R.string.save_failed);
                        }));
    }


    @Deprecated
    public synchronized void sendRelationNotice(final String userId) {
        disposables.add(
                Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    UserMessage message = AppDatabase.userMessageDao().getLatest(userId);

                    // 仅处理对方发来的消息
                    if (message != null && !message.getToUserId().equals(userId)) {
                        // Users found in the official-user table get no notice.
                        if (AppDatabase.officialUserDao().get(userId) != null) {
                            return;
                        }

                        User user = AppDatabase.userDao().get(userId);

                        // A FANS relation gets TYPE 10061. Any other relation, and a missing user
                        // row, gets TYPE 10060.
                        if (user != null && user.getUserRelation() == UserRelation.FANS) {
                            Logger.info("用户关系：粉丝");
                            // Both follow types are checked in each branch. Once either notice
                            // exists, no further notice of either type is sent for that user.
                            boolean exist = AppDatabase.userMessageDao().hasAnyType(userId, MsgType.FOLLOW_SINGLE, MsgType.FOLLOW_NONE);
                            if (exist) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putBoolean("toMe", true);
                            bundle.putInt("TYPE", 10061);
                            // The notice's timestamp is 1000 ms before the latest message. For
                            // example, a latest message at 5000 gives a notice at 4000.
                            bundle.putLong("timestamp", message.getTimestamp() - 1000L);
                            AgencyMethodRouter.sendMessageBundle(bundle);

                        } else {
                            Logger.info("用户关系：陌生人");
                            boolean exist = AppDatabase.userMessageDao().hasAnyType(userId, MsgType.FOLLOW_NONE, MsgType.FOLLOW_SINGLE);
                            if (exist) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putBoolean("toMe", true);
                            bundle.putInt("TYPE", 10060);
                            bundle.putLong("timestamp", message.getTimestamp() - 1000L);
                            AgencyMethodRouter.sendMessageBundle(bundle);
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribe());
    }

    public void showTimedDialog(GifPreviewDialog dialog, ShowStateCallback listener) {
        // The listener may be null. The show and dismiss callbacks then do nothing, but the dialog
        // still auto-closes.
        dialog.setOnShowListener(dialog1 -> {
            if (listener != null) {
                listener.onShowStateChanged(true);
            }
        });
        dialog.setOnDismissListener(dialog12 -> {
            if (listener != null) {
                listener.onShowStateChanged(false);
            }
        });
        dialog.show();
        // Closes the dialog about five seconds after show if it is still open. The emitted 50 is
        // unused, and only the delay matters. If the ViewModel is cleared first, the timer is
        // disposed and the dialog stays open.
        disposables.add(
                Observable.just(50)
                        .delay(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(num -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }, e -> {
                            Logger.error("delay error");
                        })
        );

    }

    public void translateMessage(String targetId, String text, long seq, boolean isRoom) {
        // Status updates below are keyed by the raw seq with isRoom. The request extension and the
        // polling task carry the resolved messageSeq instead.
        long messageSeq = MessageUtils.getMessageSeq(isRoom, seq);

        // A non-positive resolved seq returns before any status is set to in-progress.
        if (messageSeq <= 0) {
            return;
        }

        MessageUtils.setTranslateStatus(isRoom, seq, TranslateStatus.ING);

        // @消息时恢复
        if (StringUtils.isAtHtml(text)) {
            // Converts the @-mention HTML to its plain text before it is put into the request.
            text = AtHtml.fromHtml(text).toString();
        }

        TranslateExt translateExt = new TranslateExt(messageSeq, isRoom);

        TranslateRequest request = TranslateRequest.general(targetId, text, translateExt);
        String content = JsonUtil.toJson(request);

        disposables.add(MessageApiHolder.getApiService().translateText(RequestBodyFactory.jsonBody(content))
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // There are three outcomes. A direct result text is stored. A task id with no
                    // result starts a TranslateResultTask on the thread pool, with the resolved
                    // seq and 0. Anything else, including an empty optional, marks the message
                    // FAIL.
                    if (!r.isEmpty()) {
                        if (!TextUtils.isEmpty(r.get().getResult())) {
                            MessageUtils.setTranslateResult(isRoom, seq, r.get().getResult());
                        } else if (!TextUtils.isEmpty(r.get().getTaskId())) {
                            ThreadPoolHolder.getInstance().execute(new TranslateResultTask(translateExt.getSeq(), 0, translateExt.isRoom()));
                        } else {
                            MessageUtils.setTranslateStatus(isRoom, seq, TranslateStatus.FAIL);
                        }
                    } else {
                        MessageUtils.setTranslateStatus(isRoom, seq, TranslateStatus.FAIL);
                    }
                }, e -> {
                    Logger.error(e.getMessage());

                    MessageUtils.setTranslateStatus(isRoom, seq, TranslateStatus.FAIL);
                    // Every error sets FAIL, but only a RequestException shows its message as a
                    // toast.
                    if (e instanceof RequestException) {
                        ToastUtils.showText(e.getMessage());
                    }
                }));

    }

}
