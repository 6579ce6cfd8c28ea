/* Stand-in for the ads SDK's banner view: usable in a layout, it stays empty, as no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Empty here; the real AdView requests a banner over the network.
     */
    public void loadAd(AdRequest request)
    {
    }
}
