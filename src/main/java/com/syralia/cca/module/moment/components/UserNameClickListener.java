/*
 * A click handler attached to each liker's name span that opens that liker's profile route through
 * RouteNavigator, using the user id of the like it was built with.
 */
package com.syralia.cca.module.moment.components;

import android.view.View;

import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.router.navigation.RouteNavigator;

class UserNameClickListener implements View.OnClickListener {

    final LikeMemberNamesView view;

    final MomentLike like;

    UserNameClickListener(LikeMemberNamesView view, MomentLike like) {
        this.view = view;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        RouteNavigator.onUserSelected(like.getUserId());
    }

}
