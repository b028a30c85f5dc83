/*
 * Wires a tap on one comment of one moment to comment removal. The listener keeps the fragment,
 * the moment and the comment it was built with. On click it casts the fragment's presenter to
 * MomentMachinePresenter and asks it to remove the comment by the moment id and the comment id.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.module.moment.presenter.MomentMachinePresenter;

class MomentCommentClickListener implements View.OnClickListener {

    final MomentMachineFragment fragment;

    final Moment moment;

    final MomentComment comment;

    MomentCommentClickListener(MomentMachineFragment fragment, Moment moment, MomentComment comment) {
        this.fragment = fragment;
        this.moment = moment;
        this.comment = comment;
    }

    /**
     * The cast throws ClassCastException if the fragment's presenter is of any other type.
     */
    @Override
    public void onClick(View v) {
        ((MomentMachinePresenter) fragment.presenter).removeComment(moment.getMomentId(), comment.getCommentId());
    }
}
