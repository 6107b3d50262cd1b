// Stand-in for Unity's engine class com.unity3d.player.UnityPlayer: not the engine, only the members
// that the plug-ins call, so that they run without Unity.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Stands in for handing the message to the game object: it logs what Unity would receive. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + " " + methodName + " " + message);
    }
}
