/*
 * Activity form of the profile photos list. It loads a banner and an interstitial ad and fills a
 * list from the image files in the WhatsApp profile photos folder. On a tap it opens a WhatsApp
 * chat with each contact whose name matches the tapped file name. onCreate builds parallel path
 * and name arrays for GKS_viewer_pic_adpt, and the click listener reads the name array by row
 * position against the index-aligned static lists in GKS_contacts. The interstitial is requested
 * once, and it is shown only if it has finished loading when a chat opens or the user goes back.
 */
package com.talvoto.spyonline;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class GKS_my_views_activity extends Activity
{
    public static File path = null;
    public static File file = null;
    File []fileNames;
    LinearLayout heading;
    TextView txt_heading;
    ImageView btn_back;
    Bitmap []bitmap_list;
    ListView lst_fav;
    InterstitialAd entryInterstitialAd;
    public static SharedPreferences _preference = null;
    public void refreshApi() {

    }
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    public static File[] listFile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gks_my_viewes);

        // Requested here so it has time to load before the first tap or back press. Every show is
        // guarded by isLoaded.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest interstitialRequest = new AdRequest.Builder().build();

        entryInterstitialAd.loadAd(interstitialRequest);

        AdView banAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        banAdView.loadAd(adRequest);


        lst_fav=(ListView)findViewById(R.id.lst_pic);
        btn_back=(ImageView)findViewById(R.id.back2);
        txt_heading=(TextView)findViewById(R.id.txt_heading2);
        heading=(LinearLayout) findViewById(R.id.heading_layout2);

        txt_heading.setText("Visitors");
        heading.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the heading before leaving, and onBackPressed then finishes this screen.
                heading.setVisibility(View.GONE);
                onBackPressed();
            }
        });


        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/WhatsApp Profile Photos");
            // Creating a missing folder makes isDirectory hold afterwards, so an empty folder
            // gives an adapter with zero rows instead of no adapter.
            file.mkdirs();
        }
        // file is static, so if storage is not mounted it keeps the value an earlier onCreate set.
        // If that value is null, no adapter is set.
        if (file != null && file.isDirectory())
        {
            listFile = file.listFiles();
            if(listFile!=null)
            {

                // Index i of both arrays is the same file. When listFiles returns null the arrays
                // stay null and the adapter counts zero rows.
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];

                for (int i = 0; i < listFile.length; i++) {

                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }

            }
            GKS_viewer_pic_adpt adapter=new GKS_viewer_pic_adpt(this,FilePathStrings,FileNameStrings);
            lst_fav.setAdapter(adapter);
        }


        lst_fav.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                String str=FileNameStrings[position];
                // Removes digits, dots and underscores, then "jpg": "Ann_12.jpg" turns into
                // "Annjpg" and then "Ann".
                String ss=str.replaceAll("[\\d.]|[\\_.]|[\\..]", "");
                String fileName= ss.replace("jpg","");
                Toast.makeText(getApplication()," size ="+GKS_contacts.contacts.size(),1000).show();
                for(int i=0;i<GKS_contacts.contacts.size();i++)
                {
                    // The text before the last colon of "name:number" is the name. An entry with
                    // no colon makes substring throw.
                    String contactName = GKS_contacts.contacts.get(i).substring(0,GKS_contacts.contacts.get(i).lastIndexOf(":"));

                    Log.e("heloo",fileName+ " "+contactName);
                    if(fileName.trim().equalsIgnoreCase(contactName.trim()))
                    {
                        Toast.makeText(GKS_my_views_activity.this, fileName+"And " +contactName + GKS_contacts.number_list.get(i)+"i="+i, 1000).show();
                        String number= GKS_contacts.number_list.get(i);


                        // Every plus sign and dot is removed before the number goes into the smsto
                        // URI, so "+1.555" becomes "1555".
                        Uri uri = Uri.parse("smsto:" + number.replaceAll("[\\+.]", ""));
                        Intent chat = new Intent(Intent.ACTION_SENDTO, uri);
                        chat.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(chat, ""));
                        // Runs once for each matching contact, after that contact's chat chooser
                        // has been started.
                        if (entryInterstitialAd.isLoaded())
                        {
                            entryInterstitialAd.show();
                        }
                    }
                }

            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(getApplication(), GKS_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // back to the main screen below, not a new one over this
        startActivity(i);
        // The main screen is started before finish, and a loaded ad shows over it.
        if (entryInterstitialAd.isLoaded())
        {
            entryInterstitialAd.show();
        }
        finish();
    }
}
