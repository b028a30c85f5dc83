/*
 * Thin model for the area screen: loadAreas returns the mine API getArea observable unchanged, so
 * the caller handles subscription and errors.
 */
package com.syralia.cca.module.mine.mvp.model;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.Eath;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.Observable;

public class AreaModel extends ListContract.BaseModel {

    public Observable<QueryResult<Eath>> loadAreas() {
        return MineApiHolder.getMineApi().getArea();
    }
}
