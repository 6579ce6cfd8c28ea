/*
 * Robolectric tests that drive the app's screens against an in-memory contacts store and a mounted
 * external storage. Before each test two contacts are added, Bob with a WhatsApp account and Alice
 * without. Tests then drop empty picture files into the photos folder, open screens through
 * GKS_start.open, and check list rows, started intents and finishing state through the small
 * helpers below.
 */
package com.talvoto.spyonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;

import phone.ContactsStore;

@RunWith(RobolectricTestRunner.class)
public class GKS_appTest
{
    @Before
    public void phone()
    {
        // Runs AsyncTask background work inline on the calling thread; results posted back to the
        // UI still wait for the main looper, which GKS_start.open idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers ContactsStore for ContactsContract.AUTHORITY, so the app's query and
        // addContact's inserts reach the same tables.
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        GKS_start.addContact("Bob", "+1.555.0101", true);
        GKS_start.addContact("Alice", "+44 20", false);
    }

    static void picture(String name) throws Exception
    {
        File picture = new File(GKS_start.photosFolder(), name);
        picture.createNewFile();
        // The file is empty; only its name and modification time matter. GregorianCalendar months
        // start at 0, so (2017, 2, 1) is 1 March 2017, shown later as 01/03/2017.
        picture.setLastModified(new GregorianCalendar(2017, 2, 1, 12, 0).getTimeInMillis());
    }

    /**
     * getChildAt counts laid-out rows, which exist only because open makes the screen visible and
     * settles it.
     */
    static String text(ListView list, int row, int id)
    {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // taps a row; the number of the WhatsApp chat it opens, or null when it opens nothing
    static String tap(Activity screen, ListView list, int row)
    {
        list.performItemClick(list.getChildAt(row), row, row);
        // The chat intent arrives wrapped in a chooser, read from EXTRA_INTENT;
        // getNextStartedActivity consumes the intent, so each tap sees only its own.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        if (chooser == null) return null;
        Intent chat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        return chat.getData().toString();
    }

    static String started(Activity screen)
    {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    // back: the main screen comes up over the one below it, in its place, and this screen closes
    static void backToMain(Activity screen)
    {
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(GKS_MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking lets other flags be present; only CLEAR_TOP must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startLoadsContactsShowsPhotosAndOpensBothScreens() throws Exception
    {
        // Created before the screen opens, giving the one row checked below.
        picture("Bob_20170301.jpg");
        GKS_MainActivity main = GKS_start.open(GKS_MainActivity.class);
        // Alice is listed although she has no WhatsApp account: load reads every phone row, in
        // insertion order.
        assertEquals(Arrays.asList("Bob:+1.555.0101", "Alice:+44 20"), GKS_contacts.contacts);
        assertEquals(Arrays.asList("+1.555.0101", "+44 20"), GKS_contacts.number_list);
        assertEquals(1, ((ListView) main.findViewById(R.id.lst_pic)).getChildCount());

        main.findViewById(R.id.btn_viewers).performClick();
        assertEquals(GKS_viewer_activity.class.getName(), started(main));
        main.findViewById(R.id.btn_visitors).performClick();
        assertEquals(GKS_my_views_activity.class.getName(), started(main));
    }

    @Test
    public void visitorsListsEachPictureWithItsNameAndDate() throws Exception
    {
        picture("Bob_20170301.jpg");
        // The expected names require the name to end at the first '.' or '_': Bob_20170301.jpg
        // gives Bob, Nobody.1_2.jpg gives Nobody, which matches no contact.
        picture("Nobody.1_2.jpg");
        GKS_my_views_activity visitors = GKS_start.open(GKS_my_views_activity.class);
        assertEquals("Visitors", ((TextView) visitors.findViewById(R.id.txt_heading2)).getText().toString());
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.heading_layout2).getVisibility());

        ListView list = visitors.findViewById(R.id.lst_pic);
        assertEquals(2, list.getChildCount());
        String[] names = {text(list, 0, R.id.textview1), text(list, 1, R.id.textview1)};
        // Sorted because only the set of names is asserted, not row order.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"Bob", "Nobody"}, names);
        // Either row may be first; both files carry the same time, 1 March 2017.
        assertEquals("01/03/2017", text(list, 0, R.id.txt_date));
    }

    @Test
    public void visitorTapOpensTheChatOfTheContactThePictureIsNamedAfter() throws Exception
    {
        picture("Bob_20170301.jpg");
        GKS_MainActivity main = GKS_start.open(GKS_MainActivity.class);
        // The number is sent with its plus sign and dots stripped: +1.555.0101 becomes
        // smsto:15550101.
        assertEquals("smsto:15550101", tap(main, (ListView) main.findViewById(R.id.lst_pic), 0));

        // Named after no contact, so tapping its row must start nothing and tap returns null.
        picture("Nobody_2017.jpg");
        GKS_my_views_activity visitors = GKS_start.open(GKS_my_views_activity.class);
        ListView list = visitors.findViewById(R.id.lst_pic);
        for (int row = 0; row < 2; row++)
            assertEquals(text(list, row, R.id.textview1).equals("Bob") ? "smsto:15550101" : null, tap(visitors, list, row));
    }

    @Test
    public void visitorsWithoutExternalStorageListNothing()
    {
        // photosFolder is never called in this test, so external storage is not set to mounted.
        GKS_my_views_activity.file = null;     // as in a new process: no folder found on an earlier visit
        ListView list = GKS_start.open(GKS_my_views_activity.class).findViewById(R.id.lst_pic);
        assertEquals(0, list.getCount());
    }

    @Test
    public void viewersRowsComeFromWhatsAppContactsOnePerFive()
    {
        // Bob plus W1 to W3 are four WhatsApp contacts and give no row; W4 makes five and one row,
        // so rows come one per five WhatsApp contacts, rounded down, with Alice never counted.
        for (int i = 1; i <= 3; i++) GKS_start.addContact("W" + i, "+200" + i, true);
        ListView list = GKS_start.open(GKS_viewer_activity.class).findViewById(R.id.lst_random);
        assertEquals(0, list.getCount());

        GKS_start.addContact("W4", "+2004", true);
        list = GKS_start.open(GKS_viewer_activity.class).findViewById(R.id.lst_random);
        assertEquals(1, list.getCount());
        assertNotEquals("Alice", text(list, 0, R.id.txt_name));
    }

    @Test
    public void viewerTapOpensTheChatOfTheNumberItShowsOnEveryVisit()
    {
        // Bob plus W1 to W19 are twenty WhatsApp contacts, so four rows; the screen is opened
        // twice and on each visit every tap must open the number its row shows.
        for (int i = 1; i < 20; i++) GKS_start.addContact("W" + i, "+300" + i, true);
        for (int visit = 1; visit <= 2; visit++)
        {
            GKS_viewer_activity viewers = GKS_start.open(GKS_viewer_activity.class);
            ListView list = viewers.findViewById(R.id.lst_random);
            assertEquals(4, list.getChildCount());
            for (int row = 0; row < 4; row++)
                assertEquals("smsto:" + text(list, row, R.id.txt_no), tap(viewers, list, row));
        }
    }

    @Test
    public void backButtonsReturnToTheMainScreen()
    {
        GKS_viewer_activity viewers = GKS_start.open(GKS_viewer_activity.class);
        viewers.findViewById(R.id.back3).performClick();
        backToMain(viewers);

        GKS_my_views_activity visitors = GKS_start.open(GKS_my_views_activity.class);
        visitors.findViewById(R.id.back2).performClick();
        // Back also hides the heading before returning.
        assertEquals(View.GONE, visitors.findViewById(R.id.heading_layout2).getVisibility());
        backToMain(visitors);
    }
}
