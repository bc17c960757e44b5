// Stand-in for Google Mobile Ads' InterstitialAd (an ad service): an ad loads on a later turn of
// the main looper, as over a network, and once shown it is closed at once, since no one is there to
// close it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = null;
    private AdListener adListener = null;
    private boolean loaded = false;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        loaded = false;
        // The Google class logs no such line; the tests count these lines to know how often an ad
        // showed.
        Log.d("InterstitialAd", "showed " + adUnitId);
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
