/*
 * Language picker that lists four fixed locales and marks the one currently in use. Tapping a
 * different language opens a confirmation dialog. Confirming saves and applies the locale, zeroes
 * the stored emoji and gif versions, fires a device-language request, renames a built-in user,
 * triggers work observation and a push-address request, and then finishes the screen. The lists
 * locales and adapterItems are parallel, so the same index describes the same language in both.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.api.MineApiHolder;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.mine_language_item_list)
    RecyclerView mRecyclerViewList;

    /**
     * Index i here must match index i in adapterItems, because click positions are used to index
     * both lists.
     */
    private List<Locale> locales;
    private List<SimpleAdapter.Item> adapterItems;
    private SimpleAdapter adapter;
    /**
     * Set on every tapped row before the dialog can open, and read by applyLanguage when the user
     * confirms.
     */
    private Locale selectedLocale;


    private void initLanguageList() {
        locales = new ArrayList<>();
        locales.add(new Locale("zh", "CN"));
        locales.add(new Locale("en", "US"));
        locales.add(new Locale("km", "KH"));
        locales.add(new Locale("th", "TH"));

        adapterItems = new ArrayList<>();
        // Each row's mark comes from Locale.equals against the current locale, so a current locale
        // of plain "en" with no country would leave every row unmarked.
        adapterItems.add(new SimpleAdapter.Item(ResourceUtils.getString(this, R.string.mine_language_cn),
                LocaleManager.getCurrentLocale().equals(locales.get(0))));
        adapterItems.add(new SimpleAdapter.Item(ResourceUtils.getString(this, R.string.mine_language_en),
                LocaleManager.getCurrentLocale().equals(locales.get(1))));
        adapterItems.add(new SimpleAdapter.Item(ResourceUtils.getString(this, R.string.mine_language_km),
                LocaleManager.getCurrentLocale().equals(locales.get(2))));
        adapterItems.add(new SimpleAdapter.Item(ResourceUtils.getString(this, R.string.mine_language_th),
                LocaleManager.getCurrentLocale().equals(locales.get(3))));

        adapter = new SimpleAdapter(this, R.layout.mine_simple_setting_item);
        adapter.setTextViewId(R.id.mine_simple_setting_label_text);
        adapter.setIconViewId(R.id.mine_simple_setting_select);
        adapter.setNewData(adapterItems);

        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reset selections and select the appropriate one.
            for (SimpleAdapter.Item adapterItem : adapterItems) {
                adapterItem.selected = false;
            }
            // The tapped row is marked and the list redraws before any confirmation happens.
            final SimpleAdapter.Item adapterItem = adapterItems.get(position);
            adapterItem.selected = true;
            adapter.notifyDataSetChanged();

            // If we are currently using the selected language, don't do anything.
            selectedLocale = locales.get(position);
            // Tapping the language already in use only updates the marks and shows no dialog.
            if (LocaleManager.getCurrentLocale().equals(selectedLocale)) {
                return;
            }

            showSwitchLanguageDialog(adapterItem.text);
        });
    }

    /**
     * Requests the remote settings; the result is ignored.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void fetchRemoteSettings() {
        // Errors and responses both reach empty callbacks, so a failed request has no visible
        // effect.
        MineApiHolder.getMineApi()
                .updateDeviceLanguage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                });
    }

    /**
     * Reset the media versions stored in the database.
     */
    private void resetMediaVersions() {
        // Without a stored account there is nothing to reset.
        final Account account = AppDatabase.getAccountRepo().getAccount();
        if (account == null) {
            return;
        }

        // The account's extra data is stored as JSON, so it is parsed, changed, and serialized
        // back; if parsing returns null, the reset is skipped.
        final AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (accountExt == null) {
            return;
        }

        // Both versions are set to 0 before the account is saved again.
        accountExt.emojiVersion = 0;
        accountExt.gifVersion = 0;

        account.setExt(JsonUtil.toJson(accountExt));
        AppDatabase.getAccountRepo().saveAccount(account);
    }

    /**
     * Re-creates the activity by starting a new instance and finishing the current running instance.
     */
    private void restartActivity() {
        // The same intent starts a fresh instance after this one finishes, and passing 0, 0 turns
        // off the transition animation.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    private void showSwitchLanguageDialog(String language) {
        final CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.hideTitleBar()
                .setContentText(String.format(ResourceUtils.getString(activity, R.string.switch_language_tips), language))
                .setDefaultPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyLanguage();
                    }
                })
                .showDefaultNegativeButton()
                .show();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }

    private void applyLanguage() {
        if (null != selectedLocale) {
            LocaleManager.saveAccountLocale(selectedLocale);
            // This applies whatever getCurrentLocale returns once the save has finished, not
            // selectedLocale directly.
            LocaleManager.applyLocale(BaseApplication.getAppContext(), LocaleManager.getCurrentLocale());
            resetMediaVersions();
            fetchRemoteSettings();
            updateAssistantNickname();
            AgencyWorkerRouter.observeWork(null,null);
            PushServiceManager.getInstance().requestServerAddress();

            // The picker closes after all the follow-up steps have been started.
            finish();
        }
    }
    // Renames the built-in transfer assistant user to the new language.
    private void updateAssistantNickname(){
        // The nickname comes from the string resource after the new locale has been applied; if no
        // user has this fixed id, nothing changes.
        User user = AppDatabase.getUserRepo().getUserById("99999");
        if(user!=null){
            user.setNickName(getString(R.string.transfer_assistant));
            AppDatabase.getUserRepo().updateUser(user);
        }

    }

    @Override
    public String getPageName() {
        // The class's simple name serves as the page name.
        return LanguageActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        initLanguageList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_language;
    }

}
