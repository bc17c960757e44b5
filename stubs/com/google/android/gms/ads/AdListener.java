// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not rebuilt here): the one
// event that engine listens for.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed()
    {
    }
}
