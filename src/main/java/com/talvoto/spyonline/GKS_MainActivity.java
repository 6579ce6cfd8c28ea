/*
 * Opens the app's main screen: reloads the shared contact lists in GKS_contacts, wires btn_viewers
 * and btn_visitors to start the viewers and visitors screens, and adds the profile photos fragment
 * into frame_photos.
 */
package com.talvoto.spyonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class GKS_MainActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gks_main);

        GKS_contacts.load(this);

        findViewById(R.id.btn_viewers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(GKS_MainActivity.this, GKS_viewer_activity.class));
            }
        });
        findViewById(R.id.btn_visitors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(GKS_MainActivity.this, GKS_my_views_activity.class));
            }
        });

        // the saved profile photos list
        if (savedInstanceState == null)
        {
            // Skipped after a recreate, when the fragment manager restores the fragment itself;
            // adding it again would stack a second list.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_photos, new GKS_my_viewes()).commit();
        }
    }
}
