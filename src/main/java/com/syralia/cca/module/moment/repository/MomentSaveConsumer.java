/*
 * Stores one mapped timeline page and reports it through the LiveData owned by MomentPageConsumer.
 * A non-empty page on the first page wipes the stored moments first. The page's moments then have
 * their comments and likes saved through MomentRepository and are inserted. The full filtered
 * cache is posted as firstSuccess when this is the first page and more pages follow, and as
 * success otherwise. An empty page posts loadMoreEnd.
 */
package com.syralia.cca.module.moment.repository;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.moment.bean.MomentMachinePage;

import io.reactivex.functions.Consumer;

import java.util.List;

class MomentSaveConsumer implements Consumer<List<Moment>> {

    final MomentPageConsumer pageConsumer;
    final MomentMachinePage page;

    MomentSaveConsumer(MomentPageConsumer pageConsumer, MomentMachinePage page) {
        this.pageConsumer = pageConsumer;
        this.page = page;
    }

    @Override
    public void accept(List<Moment> moments) throws Exception {
        if (moments != null && !moments.isEmpty()) {
            // isFirstPage still reflects the requested offset here, because MomentPageConsumer
            // updates it only after this consumer returns. A first page therefore replaces the
            // cache instead of appending to it.
            if (pageConsumer.repository.isFirstPage()) {
                AppDatabase.getMomentDao().clearMoments();
            }
            pageConsumer.liveData.setValue(Resource.loadMoreComplete());
            // Comments and likes are saved before the moments are inserted, so the inserted
            // moments carry the lists that saveMoments read back from the database.
            pageConsumer.repository.saveMoments(moments);
            AppDatabase.getMomentDao().insertMoments(moments);
            // firstSuccess is used only for a first page whose returned next offset is non-zero. A
            // first page that is also the last gets a plain success, which MomentPageConsumer
            // follows with loadMoreEnd.
            if (pageConsumer.repository.isFirstPage() && page.getOffset() != 0) {
                pageConsumer.liveData.setValue(Resource.firstSuccess(pageConsumer.repository.getCachedMoments()));
            } else {
                pageConsumer.liveData.setValue(Resource.success(pageConsumer.repository.getCachedMoments()));
            }
        } else {
            pageConsumer.liveData.setValue(Resource.loadMoreEnd());
        }
    }
}
