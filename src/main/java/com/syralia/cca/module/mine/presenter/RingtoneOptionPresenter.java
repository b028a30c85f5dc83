/*
 * Lets the user pick the call ringtone, message sound or secret sound, and saves the choice. Each
 * load method reads the available ringtones and the current user's stored choice from
 * RingtoneManager, resolves the title to mark as selected, then hands both to showRingtoneOptions,
 * which first gives the raw list to the view and then builds adapter items. The update methods
 * send a single setting to the server off the main thread; only after the server reports success
 * do they write the same value into the locally stored User's settings.
 */
package com.syralia.cca.module.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.ringtone.bean.Ringtone;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.util.user_update.UserAPIImpl;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.SettingVoice;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;
import com.syralia.cca.module.mine.mvp.ui.activity.RingtoneOptionActivity;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RingtoneOptionPresenter extends ListContract.BasePresenter2<MineDataSource, RingtoneOptionActivity> {
    public RingtoneOptionPresenter(RingtoneOptionActivity view) {
        super(view);
        this.model = new MineDataSource();
    }

    /**
     * The list from getCallRingtones must not be empty when no choice is stored, because get(0) is
     * then used as the fallback.
     */
    public void loadDefaultRingtone() {
        List<Ringtone> ringtones = RingtoneManager.getInstance().getCallRingtones(BaseApplication.getAppContext());
        String currentRingtone = RingtoneManager.getInstance().getCallRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        if (TextUtils.isEmpty(currentRingtone)) {
            currentRingtone = ringtones.get(0).getName();
        }

        // The resource string is the fallback title. It stays in place when the stored name is the
        // "call" entry or when no title is found for it. For example, an empty stored value falls
        // back to the first ringtone's name; if that name is "call", the title is the ringtone_0
        // string.
        String defaultTitle = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.ringtone_0);
        if (!TextUtils.isEmpty(currentRingtone) && !"call".equals(currentRingtone)) {
            String currentTitle = RingtoneManager.getInstance().getCallRingtoneTitle(BaseApplication.getAppContext(), currentRingtone);
            if (!TextUtils.isEmpty(currentTitle)) {
                defaultTitle = currentTitle;
            }
        }

        showRingtoneOptions(ringtones, defaultTitle);
    }
    /**
     * Works the same way as loadDefaultRingtone, but uses the message ringtone list, the "msg"
     * name check and the notification_sound_0 fallback.
     */
    public void loadNotificationSound() {
        List<Ringtone> ringtones = RingtoneManager.getInstance().getMessageRingtones(BaseApplication.getAppContext());
        String currentRingtone = RingtoneManager.getInstance().getMessageRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        if (TextUtils.isEmpty(currentRingtone)) {
            currentRingtone = ringtones.get(0).getName();
        }

        String defaultTitle = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.notification_sound_0);
        if (!TextUtils.isEmpty(currentRingtone) && !"msg".equals(currentRingtone)) {
            String currentTitle = RingtoneManager.getInstance().getMessageRingtoneTitle(BaseApplication.getAppContext(), currentRingtone);
            if (!TextUtils.isEmpty(currentTitle)) {
                defaultTitle = currentTitle;
            }
        }

        showRingtoneOptions(ringtones, defaultTitle);
    }


    /**
     * Without subscribeOn, the chain runs on the caller's thread, so showData is called before
     * this method returns.
     */
    @SuppressLint("CheckResult")
    public void showRingtoneOptions(List<Ringtone> ringtones, String currentRingtone) {

        // The view receives the Ringtone objects before the adapter items are built, so it can map
        // a list position back to a Ringtone.
        view.setRingtones(ringtones);

        Observable.fromIterable(ringtones)
                .map(new Function<Ringtone, SimpleAdapter.Item>() {
                    @Override
                    public SimpleAdapter.Item apply(Ringtone ringtone) throws Exception {
                        // An item is marked selected only when its name exactly equals the string
                        // passed in. The load methods pass a resolved title here, so at most the
                        // entries whose name matches that title are checked.
                        return new SimpleAdapter.Item(ringtone.getName(), currentRingtone.equals(ringtone.getName()));
                    }
                })
                .toList()
                .subscribe(new Consumer<List<SimpleAdapter.Item>>() {
                    @Override
                    public void accept(List<SimpleAdapter.Item> items) throws Exception {
                        view.showData(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("加载消息提示音选项失败", throwable);
                    }
                });

    }

    /**
     * Follows the same lookup as the other two loaders, with "secret_message" as the name that
     * keeps the fallback title.
     */
    public void loadSecretSound() {
        List<Ringtone> ringtones = RingtoneManager.getInstance().getSecretRingtones(BaseApplication.getAppContext());
        String currentRingtone = RingtoneManager.getInstance().getSecretRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        if (TextUtils.isEmpty(currentRingtone)) {
            currentRingtone = ringtones.get(0).getName();
        }

        String defaultTitle = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.notification_secret_sound_0);
        if (!TextUtils.isEmpty(currentRingtone)) {
            if (!"secret_message".equals(currentRingtone)) {
                String currentTitle = RingtoneManager.getInstance().getSecretRingtoneTitle(BaseApplication.getAppContext(), currentRingtone);
                if (!TextUtils.isEmpty(currentTitle)) {
                    defaultTitle = currentTitle;
                }
            }
        }

        showRingtoneOptions(ringtones, defaultTitle);
    }

    /**
     * Sends only the avMsgNotifyAudioFile key, so other server-side settings are left untouched by
     * this request.
     */
    public void updateCallingVoice(SettingVoice voiceSetting)  {
        JsonObject obj = new JsonObject();
        obj.addProperty("avMsgNotifyAudioFile", voiceSetting.getCalling());
        UserAPIImpl.of().updateSetting(RequestBodyFactory.jsonBody(obj.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The local cache is changed only on a successful response, which keeps it in
                    // step with the server. A missing user or a missing setting object skips the
                    // local write without raising an error.
                    if (response.isSuccessNoHint()) {
                        User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
                        if (user != null) {
                            UserSetting userSetting = user.getUserSetting();
                            if (userSetting != null) {
                                userSetting.avMsgNotifyAudioFile = voiceSetting.getCalling();
                                AppDatabase.userDao().update(user);
                            }
                        }
                    }
                }, new NetworkErrorConsumer());
    }

    /**
     * Mirrors updateCallingVoice for the normalMsgNotifyAudioFile key, using
     * voiceSetting.getSms().
     */
    public void updateSmsVoice(SettingVoice voiceSetting)  {
        JsonObject obj = new JsonObject();
        obj.addProperty("normalMsgNotifyAudioFile", voiceSetting.getSms());
        UserAPIImpl.of().updateSetting(RequestBodyFactory.jsonBody(obj.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessNoHint()) {
                        User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
                        if (user != null) {
                            UserSetting userSetting = user.getUserSetting();
                            if (userSetting != null) {
                                userSetting.normalMsgNotifyAudioFile = voiceSetting.getSms();
                                AppDatabase.userDao().update(user);
                            }
                        }
                    }
                }, new NetworkErrorConsumer());
    }

    @Deprecated
    public void saveVoiceSetting(SettingVoice voiceSetting) {
        // Sends the whole SettingVoice serialized to JSON through the model. The success value is
        // ignored, so only errors have any effect, through NetworkErrorConsumer.
        String data = JsonUtil.toJson(voiceSetting);
        model.fetchQueryData(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult>() {
                    @Override
                    public void accept(QueryResult queryResult) throws Exception {

                    }
                }, new NetworkErrorConsumer());
    }
}
