/*
 * Reads every phone row of the contacts provider into two static lists that stay index-aligned:
 * contacts holds "name:number", number_list the number alone.
 */
package com.talvoto.spyonline;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class GKS_contacts
{
    public static ArrayList<String> contacts=new ArrayList<>();       // "name:number"
    public static ArrayList<String> number_list=new ArrayList<>();    // number of the entry at the same index

    public static void load(Context context)
    {
        // Clearing first makes load repeatable; without it each call would append duplicates.
        contacts.clear();
        number_list.clear();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // A contact with two numbers gives two rows, so two entries.
        while (c.moveToNext()) {
            String contactName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contacts.add(contactName + ":" + phNumber);
            number_list.add(phNumber);
        }
        c.close();
    }
}
