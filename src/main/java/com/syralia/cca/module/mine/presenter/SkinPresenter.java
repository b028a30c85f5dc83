/*
 * Loads skins page by page for SyraliaSkinActivity. When offline, or when a refresh request fails,
 * the view receives only the default and downloaded skins. A successful refresh merges the server
 * page into that list, while later pages go through unchanged. Both buildSkinList and
 * getCurrentSkin read the current user's mySkinId to choose the selected skin, falling back to the
 * default skin with id 0.
 */
package com.syralia.cca.module.mine.presenter;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Skin;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.rxlifecycle.LifecycleBindable;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.mine.bean.TempSkin;
import com.syralia.cca.module.mine.mvp.model.SkinModel;
import com.syralia.cca.module.mine.mvp.ui.activity.SyraliaSkinActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the skin list for SyraliaSkinActivity from three sources: the default skin, skins stored
 * in the database and skins listed by the server.
 */
public class SkinPresenter extends ListContract.BasePresenter2<SkinModel, SyraliaSkinActivity> {

    /**
     * The activity itself, whose bindUntilDestroy transformer is composed into each loadSkins
     * request.
     */
    private LifecycleBindable lifecycle;

    public SkinPresenter(SyraliaSkinActivity view) {
        super(new SkinModel(), view);
        lifecycle = view;
    }

    /**
     * Builds the list in this order: the default skin (id 0), then database skins flagged local,
     * then server skins whose ids match no local one. The server list is trimmed in place through
     * iterator.remove. Example: database ids 5 and 7 with server ids 7 and 9 give [0, 5, 7 local,
     * 9]; user skin 7 marks the local 7, while user skin 12 marks nothing.
     */
    private List<TempSkin> buildSkinList(List<TempSkin> skins) {
        User user = DatabaseManager.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());

        List<TempSkin> tempSkins = new ArrayList<>();
        List<TempSkin> localSkins = new ArrayList<>();
        TempSkin defaultSkin = new TempSkin();
        defaultSkin.setId(0L);
        defaultSkin.setDefault(true);
        tempSkins.add(defaultSkin); //添加默认皮肤

        //设置上次选中皮肤
        if (user == null || user.getMySkinId() == 0L) {
            defaultSkin.setSelected(true);
        }

        //添加已经下载好本地的皮肤
        List<Skin> dbSkins = DatabaseManager.getSkinDao().getSkins();
        if (dbSkins != null && dbSkins.size() > 0) {
            for (int i = 0; i < dbSkins.size(); i++) {
                TempSkin tempSkin = new TempSkin();
                tempSkin.setId(dbSkins.get(i).getId());
                tempSkin.setLocal(true);
                tempSkin.setIcon(dbSkins.get(i).getPlaceHolder());
                localSkins.add(tempSkin);
            }
            tempSkins.addAll(localSkins);
        }

        //将服务器端获取到的在本地已经下载过的皮肤移除
        if (skins != null && skins.size() > 0) {
            for (Iterator<TempSkin> iterator = skins.iterator(); iterator.hasNext();) {
                TempSkin tempSkin = iterator.next();
                if (localSkins.size() > 0) {
                    for (int i = 0; i < localSkins.size(); i++) {
                        if (tempSkin.getId() == localSkins.get(i).getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            if (skins.size() > 0) {
                tempSkins.addAll(skins);
            }
        }

        //重设上次选中皮肤
        long skinId = user == null ? 0L : user.getMySkinId();
        for (int i = 0; i < tempSkins.size(); i++) {
            if (skinId == tempSkins.get(i).getId()) {
                tempSkins.get(i).setSelected(true);
                break;
            }
        }

        return tempSkins;
    }

    /**
     * Returns a new TempSkin. It is the downloaded skin when the database has a row for the user's
     * mySkinId; otherwise it is the default with id 0, which also covers an id that is set but has
     * no row.
     */
    public TempSkin getCurrentSkin() {
        User user = DatabaseManager.getUserDao().getUser(AppPreferences.getInstance().getCurrentUserId());

        TempSkin mySkin = null;
        if (user == null || user.getMySkinId() == 0L) {
            mySkin = new TempSkin();
            mySkin.setId(0L);
            mySkin.setDefault(true);
        } else {
            Skin skin = DatabaseManager.getSkinDao().getSkin(user.getMySkinId());
            mySkin = new TempSkin();
            if (skin != null) {
                mySkin.setId(skin.getId());
                mySkin.setLocal(true);
                mySkin.setIcon(skin.getPlaceHolder());
            } else {
                mySkin.setId(0L);
                mySkin.setDefault(true);
            }
        }

        return mySkin;
    }

    public void loadSkins(boolean refresh, String offset) {
        boolean isNetworkAvailable = NetworkUtils.isAvailable(BaseApplication.getAppContext());
        // Offline, both refresh and paging calls get the default plus downloaded skins, no request
        // is sent and the offset stays unchanged.
        if (!isNetworkAvailable) { //没网络让展示本地皮肤
            if (refresh) {
                view.refreshData(true, buildSkinList(null));
            } else {
                view.refreshData(true, buildSkinList(null));
            }
            return;
        }

        model.searchSkins(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilDestroy())
                .subscribe(result -> {
                    // The offset advances only for a non-empty page. A refresh merges the page
                    // through buildSkinList, while a paging call passes the server items raw,
                    // without the local-id dedup or selection marks.
                    if (result.isSuccessNoHint()) {
                        List<TempSkin> skins = result.getData().getList();

                        if (!result.getData().getEmpty()) {
                            String newOffset = result.getData().getOffset();
                            view.setOffset(newOffset);
                        }

                        if (refresh) {
                            view.refreshData(true, buildSkinList(skins));
                        } else {
                            view.refreshData(true, skins);
                        }
                    } else if (refresh) {
                        view.refreshData(true, buildSkinList(null));
                    } else {
                        view.refreshData(true, null);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error, as with an unsuccessful response, a refresh falls back to
                        // the local list and a paging call passes null.
                        if (refresh) {
                            view.refreshData(true, buildSkinList(null));
                        } else {
                            view.refreshData(true, null);
                        }
                    }
                });
    }

    /**
     * Only cancels the skin work registered under this id in AgencyWorkerRouter. It records no
     * selection.
     */
    public void applySkin(long skinId) {
        AgencyWorkerRouter.cancelSkinWorkById(skinId);
    }

}
