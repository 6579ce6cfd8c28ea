/* Stand-in for the phone's contacts store: a ContentProvider for ContactsContract.AUTHORITY that keeps
   Phone rows (contact_id, display_name, number) and RawContacts rows (_id, contact_id, account_type)
   in in-memory SQLite tables, answers queries with their projection and selection, and takes inserts. */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

public class ContactsStore extends ContentProvider
{
    private SQLiteDatabase db;

    @Override
    public boolean onCreate()
    {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (" + Phone.CONTACT_ID + " INTEGER, " + Phone.DISPLAY_NAME + " TEXT, " + Phone.NUMBER + " TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (" + RawContacts._ID + " INTEGER PRIMARY KEY, " + RawContacts.CONTACT_ID + " INTEGER, " + RawContacts.ACCOUNT_TYPE + " TEXT)");
        return true;
    }

    // Phone.CONTENT_URI ends in "phones", RawContacts.CONTENT_URI in "raw_contacts"
    private static String table(Uri uri)
    {
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /**
     * Null for every URI, whereas the real contacts provider reports MIME types.
     */
    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    /**
     * Changes no rows and always returns 0, unlike the real provider, which updates and deletes
     * matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
