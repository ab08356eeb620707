package com.pritatix.sdk;

import com.pritatix.sdk.callback.IPritaTixCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Forwards each result string unchanged to the Unity object "PritatixSdk". The method names used
 * must exist there.
 */
public class PritatixCallback implements IPritaTixCallback {

    @Override
    public void loginCallBack(String s) {
        UnityPlayer.UnitySendMessage("PritatixSdk","LoginCallBack",s);
    }

    @Override
    public void loginOutCallBack(String s) {
        UnityPlayer.UnitySendMessage("PritatixSdk","LogoutCallBack",s);
    }

    @Override
    public void payCallBack(String s) {
        UnityPlayer.UnitySendMessage("PritatixSdk","PayCallBack",s);
    }

    @Override
    public void quitCallBack(String s) {
        UnityPlayer.UnitySendMessage("PritatixSdk","QuitCallBack",s);
    }
}
