/*
 * Declares the tag-screen callbacks that TagPresenter drives: showing the user's current tags,
 * showing all selectable labels, and reacting once tags are saved.
 */
package com.syralia.cca.module.mine.core.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.mine.bean.Label;

import java.util.List;

public interface TagContract {


    interface TagView<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        public void showCurrentTags(List<Label> data);

        public void showLabels(List<Label> data);

        public void onSaveSuccess();

    }
}
