/*
 * Shows, in a fragment, the image files from the WhatsApp profile photos folder on external
 * storage, and on a tap opens a WhatsApp chat with every contact whose name matches the tapped
 * file. onCreateView builds two parallel arrays of paths and names from the folder listing and
 * passes them to GKS_viewer_pic_adpt. The click listener later reads the name array by row
 * position, so both arrays must keep the listing order. Names and numbers come from the static
 * lists of GKS_contacts, which must already be filled and aligned by index.
 */
package com.talvoto.spyonline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

public class GKS_my_viewes extends Fragment
{
    public static File path = null;
    /**
     * Static, so when storage is not mounted it keeps the folder an earlier call set, or stays
     * null and the list gets no adapter.
     */
    public static File file = null;
    File []fileNames;

    Bitmap []bitmap_list;
    ListView lst_fav;

    public static SharedPreferences _preference = null;
    public void refreshApi() {

    }
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    public static File[] listFile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.gks_my_viewes, container, false);

        lst_fav=(ListView)rootview.findViewById(R.id.lst_pic);

         if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
         {
             file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/WhatsApp Profile Photos");
             // Creates the folder if it is missing, so the isDirectory test below passes on a
             // fresh device and gives an empty list rather than no adapter.
             file.mkdirs();
         }
         if (file != null && file.isDirectory())
         {
             listFile = file.listFiles();
             if(listFile!=null)
            {

                // Index i of both arrays describes the same file. When listFiles returns null they
                // stay unset and the adapter reports zero rows.
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];

                for (int i = 0; i < listFile.length; i++) {

                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }

            }
            GKS_viewer_pic_adpt adapter=new GKS_viewer_pic_adpt(getActivity(),FilePathStrings,FileNameStrings);
            lst_fav.setAdapter(adapter);
        }


        lst_fav.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                String str=FileNameStrings[position];
                // Strips every digit, dot and underscore, then the text "jpg", to get a bare name:
                // "Ann_12.jpg" becomes "Annjpg" and then "Ann". A contact name that contains
                // digits or "jpg" cannot match.
                String ss=str.replaceAll("[\\d.]|[\\_.]|[\\..]", "");
                String fileName= ss.replace("jpg","");
                Toast.makeText(getActivity()," size ="+GKS_contacts.contacts.size(),1000).show();
                for(int i=0;i<GKS_contacts.contacts.size();i++)
                {
                    // Entries look like "name:number", and cutting at the last colon keeps the
                    // name. Every entry must contain a colon, or substring(0, -1) throws.
                    String contactName = GKS_contacts.contacts.get(i).substring(0,GKS_contacts.contacts.get(i).lastIndexOf(":"));

                    Log.e("heloo",fileName+ " "+contactName);
                    // Each matching contact opens its own chooser, so two contacts with the same
                    // name start two chats.
                    if(fileName.trim().equalsIgnoreCase(contactName.trim()))
                    {
                        Toast.makeText(getActivity(), fileName+"And " +contactName + GKS_contacts.number_list.get(i)+"i="+i, 1000).show();
                        String number= GKS_contacts.number_list.get(i);


                        // Drops every '+' and '.' from the number, so "+1.555" becomes "1555". The
                        // smsto URI, limited to the WhatsApp package, opens a chat with that
                        // number.
                        Uri uri = Uri.parse("smsto:" + number.replaceAll("[\\+.]", ""));
                        Intent chat = new Intent(Intent.ACTION_SENDTO, uri);
                        chat.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(chat, ""));
                    }
                }

            }
        });
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return  rootview;
    }

    /**
     * Not a framework override, so the host must call it. It starts the main screen and then
     * finishes the host activity.
     */
    public void onBackPressed() {
        Intent i = new Intent(getActivity().getApplication(), GKS_MainActivity.class);
        startActivity(i);
        getActivity().finish();
        getActivity().onBackPressed();
    }
}
