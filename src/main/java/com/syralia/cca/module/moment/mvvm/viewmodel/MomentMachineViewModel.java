/*
 * Exposes moment lists as LiveData by forwarding each call to a MomentRepository. It also passes
 * the repository's paging offset through for reading, setting and saving.
 */
package com.syralia.cca.module.moment.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.moment.repository.MomentRepository;

import java.util.List;

/**
 * Moment machine view model
 */

public class MomentMachineViewModel extends ViewModel {

    private MomentRepository repository;

    /**
     * Must run before any other method: repository stays null until then, and every other method
     * dereferences it.
     */
    public void initRepository() {
        repository = new MomentRepository();
    }

    public LiveData<Resource<List<Moment>>> loadLatestMoments() {
        return repository.loadMoments(-1L, true);
    }

    public LiveData<Resource<List<Moment>>> loadHotMoments() {
        return repository.loadMoments(0L, true);
    }

    public LiveData<Resource<List<Moment>>> loadMoreMoments() {
        return repository.loadMoments(-1L, false);
    }

    public long getOffset() {
        return repository.getOffset();
    }

    public void setOffset(long offset) {
        repository.setOffset(offset);
    }

    public void clearMoments() {
        repository.saveOffset();
    }

}
