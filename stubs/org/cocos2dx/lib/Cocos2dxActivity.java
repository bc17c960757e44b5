// Stand-in for the 2D engine's base activity (the engine is not part of this project): a plain
// Activity, so that engine runs on Android's own activity life cycle.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * No GL view or native library is set up here.
 */
public class Cocos2dxActivity extends Activity {
}
