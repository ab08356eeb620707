// Stand-in for Unity's UnityPlayerActivity: the game's main activity, without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
