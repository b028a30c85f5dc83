/*
 * Manages the secret-mode settings screen. Most setters build a JSON body that includes the
 * password hash, send it through SecretModel.updateSecret on the io scheduler, and update local
 * state and the view only on success. Local flags are kept inside Account's ext field as
 * serialized AccountExt JSON. Each local write reads the single account, parses ext, changes one
 * field, then serializes and saves the row again. The constructor shows the loading indicator, so
 * the view stays busy until a later response hides it.
 */
package com.syralia.cca.module.mine.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.model.SecretModel;
import com.syralia.cca.module.mine.mvp.ui.activity.SecretSettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SecretSettingPresenter extends ListContract.BasePresenter2<SecretModel, SecretSettingActivity> {
    public SecretSettingPresenter(SecretModel model, SecretSettingActivity view) {
        super(model, view);
        view.showLoading();
    }


    /**
     * This is a read-modify-write of the ext JSON. If there is no account, or ext fails to parse
     * into AccountExt, nothing is saved and no error is raised.
     */
    private void saveSecretAutoExit(boolean exit) {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                accountExt.secretAutoExit = exit;
                account.setExt(JsonUtil.toJson(accountExt));
                AppDatabase.accountDao().update(account);
            }
        }
    }

    private void saveSecretMsgNoticeType(int type) {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                accountExt.secretMsgNoticeType = type;
                account.setExt(JsonUtil.toJson(accountExt));
                AppDatabase.accountDao().update(account);
            }
        }
    }

    /**
     * An empty old hash returns before any request, so no loading indicator is shown in that case.
     * The request goes through closeSecret with both the new password and the old hash.
     */
    public void resetPassword(String password, String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        object.addProperty("password_hash", oldPassword);

        view.showLoading();
        this.disposable = model.closeSecret(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                    if (!optionalResponseSecret.isEmpty()) {
                        ToastUtils.showRes(R.string.base_password_reset_success);
                        // The view receives the hash returned by the server, and later calls pass
                        // that hash in as passwordHash.
                        view.setPasswordHash(optionalResponseSecret.get().password_hash);
                    }
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    view.hideLoading();
                });
    }


    public void loadAccountExt() {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                view.bindAccountExt(accountExt);
            }
        }
    }

    public void setAutoExit(boolean autoExit, String passwordHash) {
        JsonObject object = new JsonObject();
        object.addProperty("password_hash", passwordHash);
        object.addProperty("auto_exit", autoExit);

        view.showLoading();
        this.disposable = model.updateSecret(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                    // The local flag is saved after any successful emission, without checking
                    // whether the wrapper is empty. On error the switch is set back to the
                    // opposite of the requested value.
                    saveSecretAutoExit(autoExit);
                    view.setAutoExitChecked(autoExit);
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.show(throwable.getMessage());
                    view.setAutoExitChecked(!autoExit);
                });
    }
    /**
     * Changes only the locally stored flag; no request is sent to the server.
     */
    public void setOpenFingerprint(boolean openFingerprint) {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                accountExt.secretOpenFingerprint = openFingerprint;
                account.setExt(JsonUtil.toJson(accountExt));
                AppDatabase.accountDao().update(account);
            }
        }
    }

    public void setNoticeType(int type, String passwordHash) {
        view.showLoading();

        JsonObject object = new JsonObject();
        object.addProperty("password_hash", passwordHash);
        // Type 0 maps to vibrate=true, bell=false. Any other value, for example 1 or 2, maps to
        // vibrate=false, bell=true.
        object.addProperty("vibrate", type == 0);
        object.addProperty("bell", type != 0);

        this.disposable = model.updateSecret(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                    saveSecretMsgNoticeType(type);
                    view.showNoticeTypeViews(type);
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    view.hideLoading();
                    // The failure path hands the same requested type to a separate view method and
                    // logs the message.
                    view.showNoticeTypeViewsAlt(type);
                    Logger.log(throwable.getMessage());
                });
    }
    public void setCallMode(int callMode, int replyType, String replyContent) {
        JsonObject object = new JsonObject();
        object.addProperty("password_hash", SecretManager.getSecretPassword());
        object.addProperty("call_mode", (callMode));

        // The reply fields are sent only when callMode is 1 and replyType is non-zero, and the
        // content only when replyType is 3. For example, (1, 3, "busy") sends all four keys, while
        // (0, 3, "busy") sends only password_hash and call_mode.
        if (replyType != 0 && callMode == 1) {
            object.addProperty("call_reply_type", replyType);
            if (replyType == 3) {
                object.addProperty("call_reply_content", replyContent);
            }
        }

        view.showLoading();
        this.disposable = model.updateSecret(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                    // SecretManager stores all three arguments as given, including replyType and
                    // replyContent that were left out of the request.
                    SecretManager.setCallReply(callMode, replyType, replyContent);

                    view.applyCallMode(callMode, replyType, replyContent);
                }, throwable -> {
                    view.hideLoading();
                    ToastUtils.show(throwable.getMessage());
                });
    }

    /**
     * The password hash comes from SecretManager, not from a parameter. The result only hides the
     * loading indicator, and no local state is changed.
     */
    public void setVoice(String voice) {
        JsonObject object = new JsonObject();
        object.addProperty("password_hash", SecretManager.getSecretPassword());
        object.addProperty("voice", voice);

        view.showLoading();
        this.disposable = model.updateSecret(object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalResponseSecret -> {
                    view.hideLoading();
                }, throwable -> {
                    view.hideLoading();
                });
    }
}
