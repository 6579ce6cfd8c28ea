/*
 * Lists contacts under the heading "Viewrs of profile". A background task loads the phone's
 * contacts and hands them to GKS_viewer_activity_adpt, which fills each row with a randomly drawn
 * contact. doInBackground reads every phone row into the static contacts list as "name:number".
 * onPostExecute empties that same list and refills it with one phone row for each raw contact of
 * the WhatsApp account type. A tap looks up the number the adapter stored for that row, opens a
 * WhatsApp chat with it, and shows the interstitial if it has loaded.
 */
package com.talvoto.spyonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GKS_viewer_activity extends Activity
{
    ImageView btn_back;
    InterstitialAd entryInterstitialAd;
    TextView txt_heading;
    LinearLayout heading;
    ListView lst_fav;
    private View view;
    /**
     * Static and shared: the background task fills it and the adapter keeps a reference to it, so
     * clearing it changes what the adapter shows.
     */
    public static ArrayList<String> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.gks_viewers);

        lst_fav=(ListView)findViewById(R.id.lst_random);
        btn_back=(ImageView)findViewById(R.id.back3);
        txt_heading=(TextView)findViewById(R.id.txt_heading3);
        heading=(LinearLayout) findViewById(R.id.heading_layout3);
        txt_heading.setText("Viewrs of profile");
        heading.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest interstitialRequest = new AdRequest.Builder().build();

        entryInterstitialAd.loadAd(interstitialRequest);

        // The list has no adapter until onPostExecute runs, so no row can be tapped before the
        // contacts are loaded.
        LoadContactsAyscn lca=new LoadContactsAyscn();
       lca.execute();


        lst_fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Row positions line up with number_random_activity because the adapter appends a
                // row's number when that row is first drawn. Entries start with a colon, which is
                // removed here, so ":555" gives "smsto:555".
                String str= GKS_viewer_activity_adpt.number_random_activity.get(position);
                Uri uri = Uri.parse("smsto:" + str.replaceAll(":", ""));
                Intent chat = new Intent(Intent.ACTION_SENDTO, uri);
                chat.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(chat, ""));
                if (entryInterstitialAd.isLoaded())
                {
                    entryInterstitialAd.show();
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onBackPressed() {
        // Hides the heading, brings back the main screen, shows the interstitial if it is loaded,
        // then finishes this screen.
        heading.setVisibility(View.GONE);
        Intent i = new Intent(getApplication(), GKS_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // back to the main screen below, not a new one over this
        startActivity(i);
        if (entryInterstitialAd.isLoaded())
        {
            entryInterstitialAd.show();
        }
        finish();
    }

    public void refreshApi() {

    }

    class LoadContactsAyscn extends AsyncTask<Void, Void, ArrayList<String>> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Covers the screen with a dialog until onPostExecute cancels it.
            pd = ProgressDialog.show(GKS_viewer_activity.this, "Loading Contacts", "Please Wait");
        }





        @Override
        protected ArrayList<String> doInBackground(Void... params)
        {

            contacts =new ArrayList<>();
            // A null projection and selection return every column of every phone row, so a contact
            // with two numbers gives two entries.
            Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            while (c.moveToNext()) {
                String contactName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The colon is the separator later code cuts at with lastIndexOf. A name that
                // holds a colon still splits correctly as long as the number has none.
                contacts.add(contactName + ":" + phNumber);
            }
            c.close();
            return contacts;
        }

        @Override
        protected void onPostExecute(ArrayList<String> contacts) {
            super.onPostExecute(contacts);
            pd.cancel();

            ContentResolver cr = getContentResolver();

            // raw contacts that belong to a WhatsApp account
            Cursor whatsappContacts = cr.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?",
                    new String[]{"com.whatsapp"}, null);
            ArrayList<String> myWhatsappContacts = new ArrayList<>();


            // The list passed in is the static field itself, so this clear also empties what
            // doInBackground stored before it is refilled.
            contacts.clear();

            if (whatsappContacts != null) {
                if (whatsappContacts.getCount() > 0) {
                    if (whatsappContacts.moveToFirst()) {
                        do {
                            // Each raw contact row carries the id of its aggregated contact, which
                            // is then used to find that contact's phone rows.
                            String whatsappContactId = whatsappContacts.getString(whatsappContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));

                            if (whatsappContactId != null) {

                                Cursor whatsAppContactCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{whatsappContactId}, null);

                                if (whatsAppContactCursor != null) {

                                    // Only the first phone row of each contact is taken, so a
                                    // contact with several numbers appears once for each WhatsApp
                                    // raw contact.
                                    whatsAppContactCursor.moveToFirst();
                                    String name = whatsAppContactCursor.getString(whatsAppContactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    String number = whatsAppContactCursor.getString(whatsAppContactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    contacts.add(name + ":" + number);

                                    whatsAppContactCursor.close();

                                    myWhatsappContacts.add(number);         // number of a WhatsApp contact
                                }
                            }
                        } while (whatsappContacts.moveToNext());
                        whatsappContacts.close();
                    }
                }
            }

            // The adapter gets the refilled list, and with fewer than five entries it shows no
            // rows.
            GKS_viewer_activity_adpt adapter=new GKS_viewer_activity_adpt(GKS_viewer_activity.this,contacts);
            lst_fav.setAdapter(adapter);

        }
    }
}
