/*
 * Sends a translation request for a chat message and writes the outcome back into the local
 * database for a one-to-one or a group chat. startTranslate parcels a TranslateRequest into an
 * intent, and onHandleIntent parses the request's fromExt JSON into a TranslateExt whose seq, type
 * and room flag route the outcome. On success the response becomes a Translation row that is
 * saved, copied into the matching chat repository, and shown after a repository refresh. On error
 * the TranslateExt type is passed as the code to handleTranslateEvent, which either marks the
 * message's status FAIL or resets an existing translation.
 */
package com.syralia.cca.module.base.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.request.TranslateRequest;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.QueryTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TranslateService extends IntentService {

    public TranslateService(String name) {
        super(name);
    }

    /**
     * Services need a public no-argument constructor to be created by the system, and this one
     * gives the worker thread an empty name.
     */
    public TranslateService() {
        super("");
    }

    /**
     * A stored translation whose state is not 0 is set to state 2, saved and copied into the group
     * chat repository before a refresh; if none exists or its state is 0, event 83 is posted with
     * the seq instead.
     */
    public static void resetGroupTranslation(long seq) {
        Translation translation = AppDatabase.getTranslationDao().getById(seq);
        if (translation != null && translation.getState() != 0) {
            translation.setState(2);
            AppDatabase.getTranslationDao().save(translation);
            AppDatabase.getGroupChatRepository().updateTranslation(translation.getSeq(), translation);
            AppDatabase.getGroupChatRepository().refresh(BaseApplication.getAppContext());
        } else {
            EventCenter.post(83, seq);
        }
    }

    /**
     * When both strings are non-empty the second assignment wins, so only the result is kept in a
     * state-1 row; an origin alone gives a state-0 row, e.g. seq 7 with "en" and "" saves
     * Translation(7, "en", null, 0, false), and with neither nothing is written.
     */
    private static void saveGroupTranslation(long seq, String originLang, String resultLang) {
        Translation translation = null;
        if (!TextUtils.isEmpty(originLang)) {
            translation = new Translation(seq, originLang, null, 0, false);
        }
        if (!TextUtils.isEmpty(resultLang)) {
            translation = new Translation(seq, null, resultLang, 1, false);
        }
        if (translation != null) {
            AppDatabase.getTranslationDao().save(translation);
            AppDatabase.getGroupChatRepository().updateTranslation(seq, translation);
            AppDatabase.getGroupChatRepository().refresh(BaseApplication.getAppContext());
        }

    }

    /**
     * Follows the same rule as resetGroupTranslation for the one-to-one chat, except that the
     * repository is updated under the passed seq instead of the row's own seq.
     */
    public static void resetUserTranslation(long seq) {
        Translation translation = AppDatabase.getTranslationDao().getById(seq);
        if (translation != null && translation.getState() != 0) {
            translation.setState(2);
            AppDatabase.getTranslationDao().save(translation);
            AppDatabase.getUserChatRepository().updateTranslation(seq, translation);
            AppDatabase.getUserChatRepository().refresh(BaseApplication.getAppContext());
        } else {
            EventCenter.post(83, seq);
        }
    }

    /**
     * Follows the same state-0 and state-1 rule as saveGroupTranslation but writes to the
     * one-to-one chat repository.
     */
    public static void saveUserTranslation(long seq, String originLang, String resultLang) {
        Translation translation = null;
        if (!TextUtils.isEmpty(originLang)) {
            translation = new Translation(seq, originLang, null, 0, false);
        }
        if (!TextUtils.isEmpty(resultLang)) {
            translation = new Translation(seq, null, resultLang, 1, false);
        }
        if (translation != null) {
            AppDatabase.getTranslationDao().save(translation);
            AppDatabase.getUserChatRepository().updateTranslation(seq, translation);
            AppDatabase.getUserChatRepository().refresh(BaseApplication.getAppContext());
        }
    }

    /**
     * isRoom picks the group or the user message table, and only a message whose extra JSON says
     * ING is changed: it is switched to FAIL, re-serialised, updated and refreshed.
     */
    public static void markTranslateFinished(long seq, boolean isRoom) {
        if (isRoom) {
            GroupMessage message = AppDatabase.getGroupMessageDao().getById(seq);
            if (message != null && !TextUtils.isEmpty(message.getExtra())) {
                MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
                // A missing message, an empty extra, a null parse result or any status other than
                // ING leaves the row untouched.
                if (messageExt != null) {
                    if (messageExt.getTranslateStatus() == TranslateStatus.ING) {
                        messageExt.setTranslateStatus(TranslateStatus.FAIL);
                        message.setExtra(JsonUtil.toJson(messageExt));
                        AppDatabase.getGroupMessageDao().update(message);
                        AppDatabase.getGroupMessageDao().refresh(BaseApplication.getAppContext());
                    }
                }
            }

        } else {
            UserMessage message = AppDatabase.getUserMessageDao().getById(seq);
            if (message != null && !TextUtils.isEmpty(message.getExtra())) {
                MessageExt messageExt = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
                if (messageExt != null) {
                    if (messageExt.getTranslateStatus() == TranslateStatus.ING) {
                        messageExt.setTranslateStatus(TranslateStatus.FAIL);
                        message.setExtra(JsonUtil.toJson(messageExt));
                        AppDatabase.getUserMessageDao().update(message);
                        AppDatabase.getUserMessageDao().refresh(BaseApplication.getAppContext());
                    }
                }
            }
        }
    }

    /**
     * Code 0 marks the message through markTranslateFinished, and isGroup matters only there; code
     * 1 resets a user translation, code 2 resets a group one, and any other code does nothing.
     */
    public static void handleTranslateEvent(int errorCode, long messageId, boolean isGroup) {
        switch (errorCode) {
            case 0:
                markTranslateFinished(messageId, isGroup);
                break;
            case 1:
                resetUserTranslation(messageId);
                break;
            case 2:
                resetGroupTranslation(messageId);
                break;
        }
    }

    /**
     * Type 1 routes to the one-to-one chat and type 2 to the group chat; any other type is
     * ignored.
     */
    public static void applyTranslateResult(TranslateExt translateExt, String originLang, String resultLang) {
        switch (translateExt.getType()) {
            case 1:
                saveUserTranslation(translateExt.getSeq(), originLang, resultLang);
                break;
            case 2:
                saveGroupTranslation(translateExt.getSeq(), originLang, resultLang);
                break;
        }
    }

    public static void startTranslate(Context context, TranslateRequest translateRequest) {
        Intent intent = new Intent();
        intent.setClass(context, TranslateService.class);
        // The request travels as the CONTENT extra, which onHandleIntent reads back with
        // getParcelableExtra.
        intent.putExtra("CONTENT", translateRequest);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        TranslateRequest translateRequest = intent.getParcelableExtra("CONTENT");
        TranslateExt translateExt = JsonUtil.fromJson(translateRequest.getFromExt(), TranslateExt.class);
        // The call is subscribed on the io scheduler and delivers on the main thread, so
        // onHandleIntent returns right after subscribing and both callbacks run later on the main
        // thread.
        ApiProvider.getApiService().translateText(translateRequest).compose(QueryTransformers.transformWithLoading()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(translateResponse -> {
            // An empty response writes nothing; otherwise the response's result and task id are
            // passed as the origin and result arguments, in that order.
            if(!translateResponse.isEmpty()) {
                applyTranslateResult(translateExt, translateResponse.get().getResult(), translateResponse.get().getTaskId());
            }
        }, throwable -> {
            // Because the type is passed as the code, type 1 resets a user translation, type 2
            // resets a group one, and type 0 marks the message FAIL using the room flag.
            handleTranslateEvent(translateExt.getType(), translateExt.getSeq(), translateExt.isRoom());
        });
    }

}
