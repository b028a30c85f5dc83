package com.syralia.cca.module.mine.work;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.module.base.repository.ProfessionRepository;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** MINE-61: the profession list is fetched and kept, so pickers get it without asking again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SyncProfessionWorkerTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void professionsAreFetchedAndKept() throws Exception {
        BackendStandIn.put("basic/profession", "{\"name\":\"Engineer\"}");
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SyncProfessionWorker.class);
        WorkManager.getInstance(app()).enqueue(request);
        idleUntil(() -> infoOf(request).getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, infoOf(request).getState());

        BackendStandIn.stop();
        List<String> names = new ArrayList<>();
        ProfessionRepository.INSTANCE.loadProfessions(list -> {
            for (ProfessionInfo info : list) {
                names.add(info.getName());
            }
        });
        assertTrue(names.contains("Engineer"));
    }

    private static WorkInfo infoOf(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app()).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
