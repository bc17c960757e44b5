// Stand-in for Google Mobile Ads' AdListener (an ad service): the one event that engine listens
// for.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The Google class has more events, such as onAdLoaded.
     */
    public void onAdClosed()
    {
    }
}
