package com.syralia.cca.module.message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TEMPORARY probe (message helper), removed before landing. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.syralia.cca.comp.remote.RemoteTestApp.class)
public class ProbeTest {
    @Test
    public void probe() {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.create(null);
        try {
            android.database.Cursor c = db.rawQuery("select 'abc' regexp '.*b.*'", null);
            c.moveToFirst();
            System.out.println("PROBE REGEXP=" + c.getInt(0));
        } catch (Throwable t) {
            System.out.println("PROBE REGEXP failed: " + t);
        }
    }
}
