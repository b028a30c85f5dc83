/*
 * Tests the screens that read the device address book. AddressBook answers every contacts query
 * with the same three rows, and the @Before method registers it and grants READ_CONTACTS before
 * each test builds LocalPhoneActivity. The list test checks sort order, number normalising and
 * matching a registered number to its user. The search test loads the list first, then searches
 * from a second activity. rows is shared from ContactListsTest.
 */
package com.syralia.cca.module.people.ui.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.ui.activity.ContactListsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.people.bean.LocalPhone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone's own address book: listing it and searching it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class LocalPhoneActivitiesTest {

    @Rule
    public final PeopleRig rig = new PeopleRig();

    /**
     * The base module's shared list id.
     */
    private static final int LIST = com.syralia.cca.module.base.R.id.listRv;

    /** The device's contacts provider, holding three numbers. */
    public static class AddressBook extends com.syralia.cca.lib.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query argument is ignored; each call returns a new cursor with the number
            // column data1 and display_name, in this fixed unsorted order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1", "display_name"});
            // Three number forms: punctuated with country code, dashed without it, and plain
            // E.164; the list test expects the dashed one back as +12015550172.
            cursor.addRow(new Object[]{"+1 (201) 555-0171", "Zoe"});
            cursor.addRow(new Object[]{"201-555-0172", "Adam"});
            cursor.addRow(new Object[]{"+12015550173", "Mia"});
            return cursor;
        }
    }

    @Before
    public void addressBook() {
        // Robolectric sends resolver queries for the com.android.contacts authority to
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        // READ_CONTACTS is granted on the application shadow before any activity is built.
        shadowOf(PeopleRig.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The phone's contacts are listed, sorted by their initial; a registered number is matched to its user. */
    @Test
    public void localPhoneListsTheAddressBookSorted() throws Exception {
        // Only the third number is registered, so only that row is expected to get a userId.
        String mia = PeopleRig.idOf(rig.user("+12015550173", "Mia"));
        LocalPhoneActivity activity = Robolectric.buildActivity(LocalPhoneActivity.class,
                new Intent(PeopleRig.app(), LocalPhoneActivity.class)).setup().get();

        RecyclerView phones = activity.findViewById(LIST);
        // The rows load asynchronously; all three are awaited before indexing into them.
        assertTrue(await(() -> rows(phones).size() == 3));
        // Sorted by initial, the provider order Zoe, Adam, Mia becomes Adam, Mia, Zoe.
        assertEquals("Adam", ((LocalPhone) rows(phones).get(0)).getName());
        assertEquals("+12015550172", ((LocalPhone) rows(phones).get(0)).getNumber());
        assertEquals("Zoe", ((LocalPhone) rows(phones).get(2)).getName());
        // The userId match is awaited on its own, since it can fill in after the rows first show.
        assertTrue(await(() -> mia.equals(((LocalPhone) rows(phones).get(1)).getUserId())));
        // An unregistered number keeps a null userId.
        assertEquals(null, ((LocalPhone) rows(phones).get(0)).getUserId());
    }

    /** The loaded address book is searched by name. */
    @Test
    public void searchLocalPhoneFindsByName() {
        // The list screen is built and fully loaded first; the search is then run against the
        // address book it loaded.
        LocalPhoneActivity list = Robolectric.buildActivity(LocalPhoneActivity.class,
                new Intent(PeopleRig.app(), LocalPhoneActivity.class)).setup().get();
        assertTrue(await(() -> rows(list.findViewById(LIST)).size() == 3));

        SearchLocalPhoneActivity activity = Robolectric.buildActivity(SearchLocalPhoneActivity.class,
                new Intent(PeopleRig.app(), SearchLocalPhoneActivity.class)).setup().get();
        EditText input = activity.findViewById(com.syralia.cca.module.base.R.id.searchEt);
        input.setText("Mia");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView found = activity.findViewById(LIST);
        assertTrue(await(() -> rows(found).size() == 1));
        assertEquals("Mia", ((LocalPhone) rows(found).get(0)).getName());
    }
}
