package com.talvoto.spyonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import phone.ContactsStore;

@RunWith(RobolectricTestRunner.class)
public class GKS_appTest
{
    @Before
    public void phone()
    {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        GKS_start.addContact("Bob", "+1.555.0101", true);
        GKS_start.addContact("Alice", "+44 20", false);
    }

    static String text(ListView list, int row, int id)
    {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // taps a row; the number of the WhatsApp chat it opens, or null when it opens nothing
    static String tap(Activity screen, ListView list, int row)
    {
        list.performItemClick(list.getChildAt(row), row, row);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        if (chooser == null) return null;
        Intent chat = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        return chat.getData().toString();
    }

    @Test
    public void viewerTapOpensTheChatOfTheNumberItShowsOnEveryVisit()
    {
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

}
