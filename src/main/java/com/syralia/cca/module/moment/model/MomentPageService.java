/*
 * Loads one timeline page by passing a page value to readTimeline and returning its Observable
 * unchanged.
 */
package com.syralia.cca.module.moment.model;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.moment.bean.MomentMachinePage;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;

import io.reactivex.Observable;

public class MomentPageService extends ListContract.Model {

    public MomentPageService() {

    }

    /**
     * The long page value goes through as it is; no bounds are checked here.
     */
    public Observable<QueryResult<MomentMachinePage>> fetchPage(long page) {
        return MomentApiProvider.getMomentApi().readTimeline(page);
    }


}
