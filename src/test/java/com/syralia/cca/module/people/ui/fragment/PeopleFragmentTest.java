/*
 * Puts PeopleFragment into a bare FragmentActivity after the rig has registered three friends,
 * then reads the shown names back from the list's cursor adapter. names() turns each cursor row
 * into a PeopleForContact nickname. The test polls that helper until all three rows have loaded,
 * then checks their order.
 */
package com.syralia.cca.module.people.ui.fragment;

import static com.syralia.cca.module.people.PeopleRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.widget.CursorKtlAdapter;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.bean.PeopleForContact;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The people tab of the main screen: my friends, sorted by the pinyin of their names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class PeopleFragmentTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * Returns an empty list when the view is absent or has no CursorKtlAdapter yet, so a poll made
     * before the list is built sees size 0 instead of throwing.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list == null || !(list.getAdapter() instanceof CursorKtlAdapter)) {
            return names;
        }
        CursorKtlAdapter<?, ?> adapter = (CursorKtlAdapter<?, ?>) list.getAdapter();
        Cursor cursor = adapter.getCursor();
        // Moves the adapter's cursor to each position in turn, so the names come out in the
        // adapter's row order; a null cursor ends the loop at once and leaves the list empty.
        for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            names.add(((PeopleForContact) adapter.getItemFromCursor(cursor)).getNickName());
        }
        return names;
    }

    @Test
    public void friendsAreSortedByTheirPinyinInitial() throws Exception {
        rig.friend("+12015550181", "Zed");
        rig.friend("+12015550182", "安娜");
        rig.friend("+12015550183", "Bob");
        // setup() takes the host activity through create, start and resume, so it can hold a
        // fragment at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // commitNow adds the fragment synchronously, so its view, and the list in it, exists
        // before the polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PeopleFragment()).commitNow();

        // The list fills asynchronously, so waiting for three rows first keeps the order check
        // from seeing a partial list.
        assertTrue(await(() -> names(host.findViewById(com.syralia.cca.module.base.R.id.listRv)).size() == 3));
        // 安娜 comes first through the pinyin initial A of its first character, ahead of B and Z.
        assertEquals(Arrays.asList("安娜", "Bob", "Zed"), names(host.findViewById(com.syralia.cca.module.base.R.id.listRv)));
    }
}
