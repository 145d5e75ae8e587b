// Stand-in for the Cocos2d-x engine's host activity: a plain Activity, with no GL view and no scripts.
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
