// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which only the Unity engine provides.
// UnitySendMessage prints each message and keeps it in order, so the example and the tests can read
// what the game would have received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Every message sent so far: {gameObject, method, text}. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String text) {
        messages.add(new String[] {gameObject, method, text});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + text);
    }
}
