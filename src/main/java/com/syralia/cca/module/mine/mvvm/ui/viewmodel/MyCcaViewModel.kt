/*
 * Feeds the Cca list returned by findCommerces to the feed base class, asking for 20 per page.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.mine.api.MineApiHolder
import io.reactivex.Observable

class MyCcaViewModel : BaseFeedViewModel<Cca>() {
    override fun queryFeed(offset: String?, callParam: Any?): Observable<QueryResult<ResponseFeed<Cca>>>? {
        // A null offset is sent as "0", so the first request starts at zero.
        return MineApiHolder.mineApi.findCommerces(20, offset?:"0")
    }


}
