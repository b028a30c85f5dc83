/*
 * Declares the one callback a label screen needs, receiving the list of labels to display, which
 * LabelPresenter calls after loading recommendations.
 */
package com.syralia.cca.module.mine.core.contract;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.mine.bean.Label;

import java.util.List;

public interface LabelContract {

    interface LabelView2<P extends ListContract.BasePresenter2> extends ListContract.Presenter<P> {

        public void showLabels(List<Label> labels);

    }
}
