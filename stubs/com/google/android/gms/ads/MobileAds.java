// Stand-in for Google Mobile Ads' MobileAds (an ad service): it keeps the app id it is started
// with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId = null;

    public static void initialize(Context context, String appId)
    {
        MobileAds.appId = appId;
    }

    /**
     * The Google class has no such getter.
     */
    public static String getAppId()
    {
        return appId;
    }
}
