// Stand-in for Google Mobile Ads' AdView (an ad service): a banner's view that keeps its size and
// unit id and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize = null;
    private String adUnitId = null;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        // Sets freely; the Google AdView throws if the size is set twice.
        this.adSize = adSize;
    }

    public AdSize getAdSize()
    {
        return adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest)
    {
        // No ad network here, so a banner has nothing to fetch: it stays as the game placed it.
    }
}
