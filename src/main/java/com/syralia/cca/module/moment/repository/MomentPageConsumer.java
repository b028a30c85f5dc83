/*
 * Handles one timeline page result for MomentRepository. A successful, non-null page is mapped
 * item by item with MomentMachineMapper, collected into a list and handed to MomentSaveConsumer,
 * all synchronously on the calling thread. After that, the page's offset is stored in the
 * repository. A page offset of 0 also posts loadMoreEnd. An unsuccessful result posts an error
 * resource carrying the result code as text, and a null page posts nothing.
 */
package com.syralia.cca.module.moment.repository;

import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.moment.bean.MomentMachinePage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

class MomentPageConsumer implements Consumer<QueryResult<MomentMachinePage>> {

    final MomentRepository repository;
    final MutableLiveData liveData;

    MomentPageConsumer(MomentRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void accept(QueryResult<MomentMachinePage> queryResult) throws Exception {
        if (queryResult.isSuccess()) {
            MomentMachinePage page = queryResult.getData();
            if (page != null) {
                // The chain has no scheduler, so saving and its LiveData updates finish before the
                // next line runs. Because repository.offset is updated only afterwards,
                // isFirstPage inside MomentSaveConsumer still reflects the offset that was
                // requested.
                Observable.fromIterable(page.getData())
                        .map(new MomentMachineMapper(this))
                        .toList()
                        .subscribe(new MomentSaveConsumer(this, page));
                // A returned offset of 0 marks the end of the timeline. loadMoreEnd is posted
                // after whatever MomentSaveConsumer posted for this page.
                if (page.getOffset() == 0) {
                    liveData.setValue(Resource.loadMoreEnd());
                }
                // The next request from requestMomentPage reads from this stored offset. Storing 0
                // here makes isFirstPage true again.
                repository.offset = page.getOffset();
            }
        } else {
            liveData.setValue(Resource.error(String.valueOf(queryResult.getCode()), null));
        }
    }
}
