/*
 * Runs the plug-ins of part 001 once, in the order Android and Unity would call them, and prints
 * each result instead of asserting it. Key presses go through the bridge activity, and the
 * referrer arrives through a real broadcast that is drained from the main looper. The storage
 * paths are read through UnityPlayer.currentActivity, which the bridge's creation is expected to
 * set.
 */
package com.solvavex.solitaire;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.solvavex.PersistentDataPath;
import com.solvavex.unity.installtracker.v2.InstallReceiver;
import com.solvavex.unity.piracychecker.PiracyChecker;
import com.solvavex.unity.playerprefshelper.PlayerPrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: does what Android and Unity do with part 001 and prints what they get back. The
 * messages that reach Unity show in the log under the tag UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Sends Robolectric's log to standard output so the UnitySendMessage lines appear next to
        // the printed results.
        ShadowLog.stream = System.out;
        UnityBridge bridge = Robolectric.buildActivity(UnityBridge.class).setup().get();
        System.out.println("001 started: " + bridge + ", currentActivity: " + UnityPlayer.currentActivity);

        press(bridge, "volume up, short", KeyEvent.KEYCODE_VOLUME_UP, 50);
        press(bridge, "volume down, short", KeyEvent.KEYCODE_VOLUME_DOWN, 50);
        // Held 200 ms past the long-press timeout, so this press shows the long-press case next to
        // the two short ones.
        press(bridge, "volume up, held", KeyEvent.KEYCODE_VOLUME_UP, ViewConfiguration.getLongPressTimeout() + 200);

        bridge.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=example&utm_medium=banner"));
        // Runs the queued broadcast so that getRef is read only after the receiver has handled it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("001 InstallReceiver.getRef(): " + InstallReceiver.getRef());

        // Three keys go to the named file and one to the default preferences, so the two listing
        // calls show that the two stores are kept apart.
        bridge.getSharedPreferences("game.v2.playerprefs", Context.MODE_PRIVATE).edit()
                .putInt("level", 7).putString("player", "Ann").putFloat("volume", 0.5f).commit();
        PreferenceManager.getDefaultSharedPreferences(bridge).edit().putBoolean("sound", true).commit();
        System.out.println("001 GetAllKeys_AsJSON(\"game\"): " + PlayerPrefsHelper.GetAllKeys_AsJSON("game"));
        System.out.println("001 GetAllKeys_AsJSON(): " + PlayerPrefsHelper.GetAllKeys_AsJSON());

        // Mounted so that the external path prints as a path instead of an empty string.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("001 internal path: " + PersistentDataPath.GetInternalStoragePath(UnityPlayer.currentActivity));
        System.out.println("001 external path: " + PersistentDataPath.GetExternalStoragePath(UnityPlayer.currentActivity));
        System.out.println("001 PiracyChecker.IsLegit(): " + PiracyChecker.IsLegit());
    }

    private static void press(UnityBridge bridge, String what, int keyCode, long heldMillis) {
        // Down time comes from the uptime clock and the up event's time adds heldMillis to it;
        // handled ends true if either event was consumed.
        long down = SystemClock.uptimeMillis();
        boolean handled = bridge.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        handled |= bridge.dispatchKeyEvent(new KeyEvent(down, down + heldMillis, KeyEvent.ACTION_UP, keyCode, 0));
        System.out.println("001 " + what + " returned " + handled);
    }
}
