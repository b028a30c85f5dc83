/*
 * Turns a timeline MomentMachine item into the Moment it wraps, for the list mapping in
 * MomentPageConsumer. It copies the mention flag and the creation time onto the moment, marks it
 * as published successfully, and fills the nickname from the local user table when that user
 * exists.
 */
package com.syralia.cca.module.moment.repository;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.PublishState;
import com.syralia.cca.module.moment.bean.MomentMachine;

import io.reactivex.functions.Function;

class MomentMachineMapper implements Function<MomentMachine, Moment> {

    final MomentPageConsumer pageConsumer;

    MomentMachineMapper(MomentPageConsumer pageConsumer) {
        this.pageConsumer = pageConsumer;
    }

    @Override
    public Moment apply(MomentMachine momentMachine) throws Exception {
        // The Moment returned is the instance held by momentMachine, changed in place, not a copy.
        Moment moment = momentMachine.getMoment();
        moment.setMentionedMe(momentMachine.isMentionedMe());
        moment.setCreated(momentMachine.getCreated());
        // Every moment that comes through this mapper is marked with the success publish state,
        // because it was read back from the server timeline.
        moment.setSendState(PublishState.MOMENT_PUBLISH_STATE_SUCCESS);
        // If the user is not stored locally, the nickname stays as it arrived from the server.
        User friend = AppDatabase.getUserRepository().getUserById(moment.getUserId());
        if (friend != null) {
            moment.setUserNickname(friend.getName());
        }
        return moment;
    }
}
