/*
 * Drives engine's bridge as native code would, by passing command strings to ccalljava.callJni,
 * then checks the log, MobileAds and the views in the activity's content. A call waits for a reply
 * from the main thread. The helper therefore makes each call on a second thread while the test
 * pumps the main looper. Each test starts a fresh engine, and a new engine counts its banner
 * indexes from 0 again.
 */
package com.symefen.androidtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** No test destroys engine: its onDestroy ends the process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp-xhdpi")
public class BridgeTest {

    private engine activity;

    @Before
    public void launch()
    {
        activity = Robolectric.buildActivity(engine.class).setup().get();
    }

    /** Calls from a thread of its own while the main looper runs, until the call returns. */
    private static float call(String cmd, String ps1, int ps2, float ps4, float ps5) throws InterruptedException
    {
        float[] ret = new float[1];
        Thread nativeSide = new Thread(() -> ret[0] = ccalljava.callJni(cmd, ps1, ps2, 0, ps4, ps5));
        nativeSide.start();
        // idle() runs what the call posted to the main thread, and join(10) gives the call 10 ms
        // to finish. Looping until the thread ends also handles replies that are posted late.
        // Without idling, the call would give up and return 0, as the last test shows.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            nativeSide.join(10);
        } while (nativeSide.isAlive());
        // Runs work posted after the call returned, such as an interstitial's load, so the next
        // call sees it.
        shadowOf(Looper.getMainLooper()).idle();
        return ret[0];
    }

    @Test
    public void printLogsUnderJavaReceiver() throws InterruptedException
    {
        assertEquals(0f, call("print", "hello", 0, 0, 0), 0f);
        assertEquals("androidlog:hello", ShadowLog.getLogsForTag("JavaReceiver").get(0).msg);
    }

    @Test
    public void setAdAppIdStartsAds() throws InterruptedException
    {
        call("setadappid", "app-1", 0, 0, 0);
        assertEquals("app-1", MobileAds.getAppId());
    }

    @Test
    public void interstitialShowsOnceLoadedAndReloadsWhenClosed() throws InterruptedException
    {
        // The idle in call runs the stub's delayed load, so the display finds the ad loaded. The
        // second show proves that closing loaded a new ad.
        call("createintad", "int-1", 0, 0, 0);
        call("displayintad", "", 0, 0, 0);
        assertEquals("showed int-1", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        call("displayintad", "", 0, 0, 0);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void bannersArePlacedInPixelsMovedAndMeasured() throws InterruptedException
    {
        // createbanad returns the new banner's index, and its int picks the type. At xhdpi one dp
        // is two px, so 10, 20 dp lands at 20, 40 px.
        assertEquals(0f, call("createbanad", "ban-1", 0, 10, 20), 0f);
        assertEquals(1f, call("createbanad", "ban-2", 1, 30, 40), 0f);
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdView first = (AdView) content.getChildAt(content.getChildCount() - 2);
        AdView second = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("ban-1", first.getAdUnitId());
        assertEquals(20f, first.getX(), 0.01f);
        assertEquals(40f, first.getY(), 0.01f);

        // Here the int is the banner index: banner 1 moves to 50, 60 dp, which is 100, 120 px.
        call("setbanadpos", "", 1, 50, 60);
        assertEquals(100f, second.getX(), 0.01f);
        assertEquals(120f, second.getY(), 0.01f);
        // banadh gives the height in dp by type: 50 for type 0 and 100 for type 1.
        assertEquals(50f, call("banadh", "", 0, 0, 0), 0f);
        assertEquals(100f, call("banadh", "", 1, 0, 0), 0f);
    }

    @Test
    public void unknownCommandReturnsZero() throws InterruptedException
    {
        assertEquals(0f, call("vibrate", "x", 1, 2, 3), 0f);
    }

    @Test
    public void bannerHeightFollowsTypeAndFullWidthStepsWithScreenHeight() throws InterruptedException
    {
        // Type 2 is 250 dp high. Type 3 spans the screen's width, with a height of 32, 50 or 90 dp
        // on screens 400, 640 and 800 dp high.
        assertEquals(0f, call("createbanad", "ban", 2, 0, 0), 0f);
        assertEquals(250f, call("banadh", "", 0, 0, 0), 0f);

        String[] screens = {"w360dp-h400dp", "w360dp-h640dp", "w640dp-h800dp"};
        float[] heights = {32, 50, 90};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            activity = Robolectric.buildActivity(engine.class).setup().get();
            call("createbanad", "ban", 3, 0, 0);
            assertEquals(screens[i], heights[i], call("banadh", "", 0, 0, 0), 0f);
            ViewGroup content = activity.findViewById(android.R.id.content);
            AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
            assertEquals(ccalljava.callJni("screenwidth", "", 0, 0, 0, 0), banner.getAdSize().getWidth(), 1f);
        }
    }

    @Test
    public void displayBeforeLoadShowsNothing() throws InterruptedException
    {
        // The looper runs only after both calls, and the stub marks an ad loaded on a later looper
        // turn, so the display finds none loaded.
        Thread nativeSide = new Thread(() -> {
            ccalljava.callJni("createintad", "int-2", 0, 0, 0, 0);
            ccalljava.callJni("displayintad", "", 0, 0, 0, 0);
        });
        nativeSide.start();
        nativeSide.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void blockingCallKeepsAnEarlyReplyAndGivesZeroWithoutOne() throws InterruptedException
    {
        call("createbanad", "ban", 0, 0, 0);
        // from the UI thread, the reply comes before the wait
        assertEquals(50f, ccalljava.callJni("banadh", "", 0, 0, 0, 0), 0f);
        // The banner made through call is index 0, so this one returns 1.
        assertEquals(1f, ccalljava.callJni("createbanad", "ban", 0, 0, 0, 0), 0f);

        // the main looper does not run, so no reply comes
        float[] ret = {-1};
        Thread nativeSide = new Thread(() -> ret[0] = ccalljava.callJni("banadh", "", 0, 0, 0, 0));
        long start = System.currentTimeMillis();
        nativeSide.start();
        nativeSide.join();
        assertEquals(0f, ret[0], 0f);
        // Without a reply the call gives up after at least 5 s and returns 0.
        assertTrue(System.currentTimeMillis() - start >= 5000);
    }
}
