/*
 * Launches engine on an xhdpi screen of 640 by 800 dp, then checks that it keeps the screen on and
 * reports the screen size through ccalljava.callJni.
 */
package com.symefen.androidtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** No test destroys engine: its onDestroy ends the process. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @Config(qualifiers = "w640dp-h800dp-xhdpi")
    public void launchKeepsScreenOnAndMeasuresScreenInDp()
    {
        engine activity = Robolectric.buildActivity(engine.class).setup().get();

        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Sizes come back in dp, not in the 1280 by 1600 pixels of a density of two.
        assertEquals(640f, ccalljava.callJni("screenwidth", "", 0, 0, 0, 0), 0.01f);
        assertEquals(800f, ccalljava.callJni("screenheight", "", 0, 0, 0, 0), 0.01f);
    }
}
