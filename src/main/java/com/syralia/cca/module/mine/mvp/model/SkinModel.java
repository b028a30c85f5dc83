/*
 * Skin requests against the mine API, each returned without transformation: clearSkin, a listSkins
 * search with a fixed page size, and useSkin for a chosen id.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.mine.api.MineApiHolder;
import com.syralia.cca.module.mine.bean.ResponseSkin;

import io.reactivex.Observable;

public class SkinModel extends ListContract.BaseModel {

    /**
     * Fixed page size for every search; searchSkins takes no page number.
     */
    private static final int PAGE_SIZE = 10;

    public Observable<QueryResult<String>> fetchSkinNames() {
        return MineApiHolder.getMineApi().clearSkin();
    }

    public Observable<QueryResult<ResponseSkin>> searchSkins(String skinName) {
        // A null name becomes the empty string, so searchSkins(null) sends listSkins(10, "").
        String text = (skinName == null) ? "" : skinName;
        return MineApiHolder.getMineApi().listSkins(PAGE_SIZE, text);
    }

    public Observable<QueryResult<String>> getSkinById(long skinId) {
        return MineApiHolder.getMineApi().useSkin(skinId);
    }
}
