/*
 * Activity that catches short presses of the volume keys and notifies the Unity scene object
 * VolumeToggle through UnitySendMessage, leaving all other keys to normal Unity activity handling.
 */
package com.solvavex.solitaire;

import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityBridge extends UnityPlayerActivity {
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    // Sends only for a short press, where key-up time minus key-down time is at
                    // most the long-press timeout; with a 500 ms timeout, a 300 ms press sends and
                    // a 700 ms press does not.
                    if(event.getEventTime() - event.getDownTime() <= ViewConfiguration.getLongPressTimeout()) {
                        Log.w("UnityBridge", " in VolumePlugin pressed volume up");
                        UnityPlayer.UnitySendMessage("VolumeToggle", "ShowVolumeButton", "VolumeUp");
                    }
                }
                // Returning false without calling super marks the event unhandled, so the Unity
                // player never sees volume keys, including their ACTION_DOWN.
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    if(event.getEventTime() - event.getDownTime() <= ViewConfiguration.getLongPressTimeout()) {
                        UnityPlayer.UnitySendMessage("VolumeToggle", "ShowVolumeButton", "VolumeUp");
                        Log.w("UnityBridge", " in VolumePlugin pressed volume down");
                    }
                }
                return false;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
