/*
 * Stands in for the phone under Robolectric: helpers insert contacts into the ContactsStore
 * provider, mount external storage with the profile photos folder, open an activity to a visible,
 * settled state and print a view tree's visible texts. GKS_appTest reuses these helpers. The start
 * test loads a contacts file and a photos folder named by system properties, then prints the main
 * screen; the provider must be registered before addContact runs.
 */
package com.talvoto.spyonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import phone.ContactsStore;

/* The start: does the phone's part (contacts store, external storage), launches GKS_MainActivity and prints its screen.
   mvn -q test -Dtest=GKS_start -Dcontacts=FILE -Dphotos=FOLDER */
@RunWith(RobolectricTestRunner.class)
public class GKS_start
{
    /**
     * Pre-incremented per contact, so ids start at 1 and stay distinct while they keep rising.
     */
    static int contact_id = 0;

    // a contact of the phone's contacts store; with a WhatsApp account when whatsapp is true
    static void addContact(String name, String number, boolean whatsapp)
    {
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ++contact_id);
        phone.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        ContentValues raw = new ContentValues();
        raw.put(ContactsContract.RawContacts.CONTACT_ID, contact_id);
        // The account type marks a contact as on WhatsApp; the Phone row holds the number and the
        // RawContacts row the account, joined on the same contact_id.
        raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, whatsapp ? "com.whatsapp" : "com.google");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, raw);
    }

    // the folder of saved profile photos on a mounted external storage
    static File photosFolder()
    {
        // Mounting makes the storage directory available to the app; mkdirs does nothing when the
        // folder exists, so repeated calls are fine.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        folder.mkdirs();
        return folder;
    }

    // a screen as the user sees it, its list filled
    static <T extends Activity> T open(Class<T> screen)
    {
        // visible() attaches the window so list rows are laid out; idling the main looper then
        // runs posted work, such as background results, before the caller reads the lists.
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the texts a screen shows, in order
    static void print(View view)
    {
        // A hidden view skips its whole subtree; a TextView prints before its children, giving
        // depth-first screen order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void start() throws Exception
    {
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        // Each line splits at its last colon, so "Ann:B:+1 2" gives name "Ann:B" and number "+1
        // 2"; lines without a colon are skipped and every contact counts as on WhatsApp.
        for (String line : Files.readAllLines(new File(System.getProperty("contacts")).toPath()))
            if (line.contains(":"))
                addContact(line.substring(0, line.lastIndexOf(":")), line.substring(line.lastIndexOf(":") + 1), true);
        File folder = photosFolder();
        // COPY_ATTRIBUTES keeps each photo's modification time, which the visitors list shows as
        // its date.
        for (File picture : new File(System.getProperty("photos")).listFiles())
            Files.copy(picture.toPath(), new File(folder, picture.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);

        print(open(GKS_MainActivity.class).getWindow().getDecorView());
    }
}
