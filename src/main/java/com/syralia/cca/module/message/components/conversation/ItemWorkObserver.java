/*
 * Callback that links background work results back to one conversation item view. It holds the
 * item, an anchor view and shared-element pairs, and when work output data arrives it passes all
 * three, with the data, to the item's onWorkResult. Changes in work status are handed to
 * WorkInfoHelper.
 */
package com.syralia.cca.module.message.components.conversation;

import android.util.Pair;
import android.view.View;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoHelper;

public final class ItemWorkObserver implements WorkCallback {

    public final Pair[] sharedElements;
    public final View anchorView;
    public final BaseItemView itemView;

    public ItemWorkObserver(BaseItemView itemView, View anchorView, Pair[] sharedElements) {
        this.itemView = itemView;
        this.anchorView = anchorView;
        this.sharedElements = sharedElements;
    }

    @Override
    public final void onWorkData(Data t) {
        itemView.onWorkResult(anchorView, sharedElements, t);
    }

    @Override
    public void onWorkInfoChanged(WorkInfo workInfo) {
        WorkInfoHelper.onWorkInfoChanged(this, workInfo);
    }
}
