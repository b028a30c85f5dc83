package com.syralia.cca.module.moment.work;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.lib.agency.method.AgencyMethodImpl;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.utils.MomentDataUtils;
import com.syralia.cca.module.moment.utils.MomentDraftStore;

import java.util.Map;

@Route(path = "/Moment/agency_method")
public class MomentAgencyMethod extends AgencyMethodImpl {

    @Override
    public void refreshMoments() {
        // Keys are time flags and values are draft JSON. Each entry is reopened as a local moment.
        Map<String, String> failMoments = MomentDraftStore.getFailedDrafts(BaseApplication.getAppContext());
        if (failMoments == null || failMoments.isEmpty()) {
            return;
        }

        for (String key : failMoments.keySet()) {
            openMomentPage(failMoments.get(key), key);
        }
    }

    @Override
    public void openMomentPage(String timePostStr, String flag) {
        // Returns before touching the store if the JSON does not parse, so the failed draft is
        // kept.
        MomentDraft momentDraft = JsonUtil.fromJson(timePostStr, MomentDraft.class);
        if (momentDraft == null) {
            return;
        }

        // 先转换为对应实体
        CommunityMessage moment = MomentDataUtils.buildCommunityMessage(momentDraft);
        if (moment == null) {
            return;
        }

        // 先存入数据库
        AppDatabase.getCommunityMessageDao().insert(moment);

        // Builds an unread note pointing at the moment just inserted, using its id, avatar, user
        // type and timestamp.
        CommunityNote note = new CommunityNote();

        note.setMoment_id(String.valueOf(moment.getId()));
        note.setFrom_user_avatar(moment.getFrom_user_avatar());
        note.setFrom_user_type(moment.getFrom_user_type());
        note.setIsUnRead(true);
        note.setTimestamp(moment.getCreated());

        // 获取最近的一条记录
        CommunityNote original = CommunityNoteManager.getLatestNote();

        // 若存在数据，则更新数量
        if (original != null) {
            // The total is carried over from the latest note, so inserting this note keeps the
            // existing count.
            note.setTotal(original.getTotal());
        }

        Log.e("moment.getCreated()", moment.getCreated() + "");
        AppDatabase.getCommunityNoteDao().insert(note);

        // 透传数据
        AppDatabase.getCommunityNoteDao().notifyChanged(BaseApplication.getAppContext());

        // The draft is removed only after both rows are inserted.
        MomentDraftStore.removeFailedDraft(BaseApplication.getAppContext(), flag);
    }
}
