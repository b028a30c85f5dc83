/*
 * Routes this worker manager under an ARouter path and gives BaseImplWorker two entry points: one
 * registers six sync worker classes and runs them as a chain, the other cancels work tagged with
 * six other worker classes. SyncProfessionWorker appears in both lists.
 */
package com.syralia.cca.manager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.BaseImplWorker;
import com.syralia.cca.module.message.work.SyncConversationWorker;
import com.syralia.cca.module.message.work.SyncEmojiWorker;
import com.syralia.cca.module.message.work.SyncOfflineMessageWorker;
import com.syralia.cca.module.mine.work.SyncMySettingWorker;
import com.syralia.cca.module.mine.work.SyncProfessionWorker;
import com.syralia.cca.module.moment.work.PublishWork;
import com.syralia.cca.module.people.work.GroupAvatarGeneratorWorker;
import com.syralia.cca.module.people.work.SyncCommerceWorker;
import com.syralia.cca.module.people.work.SyncFriendWorker;
import com.syralia.cca.module.people.work.SyncMyInfoWorker;
import com.syralia.cca.module.people.work.SyncRoomWorker;

@Route(path = "/Main/agency_worker")
public class ImplAgencyAppWorker extends BaseImplWorker {


    /**
     * Synchronized on this instance, so two calls cannot interleave their addWorkers and
     * runWorkChain steps.
     */
    @Override
    public synchronized void stopMainWork() {
        // The workers are registered first, and runWorkChain then starts them.
        this.addWorkers(
                SyncFriendWorker.class
                , SyncRoomWorker.class
                , SyncCommerceWorker.class
                , SyncMyInfoWorker.class
                , SyncMySettingWorker.class
                , SyncProfessionWorker.class
        );
        this.runWorkChain();
    }

    @Override
    public void startMainWork() {
        // Only cancels; it queues nothing. If it runs after stopMainWork, SyncProfessionWorker is
        // cancelled too.
        this.cancelAllWorkByTag2(
                SyncOfflineMessageWorker.class,
                SyncConversationWorker.class,
                SyncEmojiWorker.class,
                GroupAvatarGeneratorWorker.class,
                PublishWork.class,
                SyncProfessionWorker.class
        );
    }
}
