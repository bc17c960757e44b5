/*
 * Runs a Cocos2d-x activity that loads the native "game" library, measures the screen and hosts
 * AdMob interstitial and banner ads. onCreate publishes the screen size to ccalljava and registers
 * itself there, so ccalljava commands can reach the ad methods. Each ad method posts its work with
 * runOnUiThread. Banners go into banAdList, and a banner's list index, returned through
 * ccalljava.setret, is the handle that SetBanAdPos and banadh take. Positions arrive in the
 * density-scaled screen units and are multiplied by viewW/screenW (or viewH/screenH) to get
 * pixels.
 */
package com.symefen.androidtest;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class engine extends Cocos2dxActivity{

    static {
        // Loaded when the class initialises, before any activity instance exists.
        System.loadLibrary("game");
    }

    /**
     * screenW/screenH are sizes at the default density of 160; viewW/viewH are raw pixels.
     */
    private static float screenW = 0, screenH = 0, viewW = 0, viewH = 0;

    /**
     * Static Context used by the posted runnables and listeners.
     */
    private static engine activity = null;

    /**
     * One shared interstitial; CreateIntAd replaces it, and DisplayIntAd needs it to have run
     * first.
     */
    private static InterstitialAd intAd = null;
    /**
     * Banners in creation order; the position in this list is the banner's handle.
     */
    ArrayList banAdList= new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registers before any ad command can arrive through ccalljava.
        ccalljava.sActivity = this;
        activity = this;

        //screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float pixelsX = dm.widthPixels;
        float pixelsY = dm.heightPixels;
        float xDpi = dm.xdpi;
        float yDpi = dm.ydpi;
        // screen size in density-independent units
        screenW = pixelsX * DisplayMetrics.DENSITY_DEFAULT / xDpi;
        screenH = pixelsY * DisplayMetrics.DENSITY_DEFAULT / yDpi;
        viewW = pixelsX;
        viewH = pixelsY;

        ccalljava.setW(screenW);
        ccalljava.setH(screenH);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ccalljava.sActivity = null;
        // Ends the whole process, native library state included, after teardown.
        System.exit(0);
    }

    public void SetAdAppID(final String appid)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(activity,appid);
            }
        });
    }

    public void CreateIntAd(final String adID)
    {
        //保证在主线程中执行
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //create
                intAd = new InterstitialAd(activity);
                intAd.setAdUnitId(adID);
                AdRequest adRequest = new AdRequest.Builder().build();
                intAd.loadAd(adRequest);
                // Reloads when the ad closes, so the next DisplayIntAd can find a loaded ad.
                intAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        intAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });
    }

    public void DisplayIntAd()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果广告加载进来就发送广告，否则不做任何事情
                if (intAd.isLoaded()) {
                    intAd.show();
                }
            }
        });
    }

    /**
     * adtype 0 to 3 selects the size; any other value sets none.
     */
    public void CreateBanAd(final String adID,final int adtype,final float x,final float y) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                AdView banAd = new AdView(activity);

                if(0==adtype)
                {
                    //广告尺寸
                    banAd.setAdSize(AdSize.BANNER);
                }
                else if(1 == adtype)
                {
                    banAd.setAdSize(AdSize.LARGE_BANNER);
                }
                else if(2 == adtype)
                {
                    banAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
                else if(3 == adtype)
                {
                    // Height follows screenH: 640 gives 50, 800 gives 90, and 400 or less stays
                    // 32.
                    int height = 32;
                    if(screenH > 400 && screenH <= 720)
                    {
                        height = 50;
                    }
                    if(screenH > 720)
                    {
                        height = 90;
                    }
                    // Width is screenW truncated to an int, spanning the screen width.
                    banAd.setAdSize(new AdSize((int) screenW,height));
                }

                //广告ID
                banAd.setAdUnitId(adID);
                //加载请求
                AdRequest adRequest = new AdRequest.Builder().build();
                banAd.loadAd(adRequest);

                //设置广告初始位置
                banAd.setX(x * viewW / screenW);
                banAd.setY(y * viewH / screenH);

                // Read before the add, so it equals the new banner's index in the list.
                float adidx = banAdList.size();
                activity.addContentView(banAd,lp);
                banAdList.add(banAd);
                // Ends the wait in ccalljava's createbanad, which returns this index.
                ccalljava.setret(adidx);
            }
        });
    }

    public void banadh(final int adidx)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adidx must be an index returned by CreateBanAd; otherwise get throws on the UI
                // thread.
                AdView ad = (AdView)banAdList.get(adidx);
                // Reports the ad size's height, for example 50 for AdSize.BANNER.
                ccalljava.setret(ad.getAdSize().getHeight());
            }
        });
    }

    public void SetBanAdPos(final int banAdIndex,final float x,final float y)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same unit-to-pixel scaling as CreateBanAd.
                AdView banAd = (AdView)banAdList.get(banAdIndex);
                banAd.setX(x * viewW / screenW);
                banAd.setY(y * viewH / screenH);
            }
        });
    }
}
