/*
 * Clears BottomSheetCommentAdapter's replyClicked flag whenever it receives a value; the emitted
 * Long itself is ignored.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import io.reactivex.functions.Consumer;

class LikeFlagResetConsumer implements Consumer<Long> {

    final BottomSheetCommentAdapter adapter;

    LikeFlagResetConsumer(BottomSheetCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        adapter.replyClicked = false;
    }
}
