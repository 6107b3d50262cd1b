/*
 * Robolectric tests that drive the solitaire plug-ins through a UnityBridge activity and check
 * volume key handling, storage paths, player-prefs key listing, the signature check and
 * install-referrer capture. Messages meant for Unity are read back from the log tag that
 * UnityPlayer.UnitySendMessage writes to. The referrer is read through InstallReceiver's static
 * calls, so each test starts with a fresh activity and a cleared referrer.
 */
package com.solvavex.solitaire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.solvavex.PersistentDataPath;
import com.solvavex.unity.installtracker.v2.InstallReceiver;
import com.solvavex.unity.piracychecker.PiracyChecker;
import com.solvavex.unity.playerprefshelper.PlayerPrefsHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    /**
     * Action of the install-referrer broadcast; the tests both broadcast it and hand it to
     * InstallReceiver directly.
     */
    private static final String REFERRER = "com.android.vending.INSTALL_REFERRER";
    private UnityBridge bridge;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the activity is live before each test.
        bridge = Robolectric.buildActivity(UnityBridge.class).setup().get();
        // The referrer is reached only through static calls, so it is cleared here to keep one
        // test's referrer from showing up in the next.
        InstallReceiver.clearRef();
    }

    /**
     * Sends a down and then an up event for one key, both with down time 100, and returns true if
     * either was handled; heldMillis 50 puts the up event at 150, a 50 ms hold.
     */
    private boolean press(int keyCode, long heldMillis) {
        boolean down = bridge.dispatchKeyEvent(new KeyEvent(100, 100, KeyEvent.ACTION_DOWN, keyCode, 0));
        return bridge.dispatchKeyEvent(new KeyEvent(100, 100 + heldMillis, KeyEvent.ACTION_UP, keyCode, 0)) | down;
    }

    /**
     * Each logged line is "gameObject methodName message" as UnityPlayer.UnitySendMessage joins
     * them, so the list holds, in order, what Unity would have received.
     */
    private List<String> sentToUnity() {
        return ShadowLog.getLogsForTag("UnitySendMessage").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Parses a JSON array of strings into a set so the key checks don't depend on the order the
     * prefs return keys in.
     */
    private static Set<String> keys(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < array.length(); i++) keys.add(array.getString(i));
        return keys;
    }

    @Test
    public void bridgeStartsAsUnityCurrentActivity() {
        // Creating the activity is expected to register it as the activity that the plug-ins reach
        // through UnityPlayer.currentActivity.
        assertSame(bridge, UnityPlayer.currentActivity);
    }

    @Test
    public void shortVolumePressesSendVolumeUpAndReturnFalse() {
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP, 50));
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN, 50));
        // Both keys are expected to send this same message (object VolumeToggle, method
        // ShowVolumeButton, argument VolumeUp) and to report the key as not consumed.
        String message = "VolumeToggle ShowVolumeButton VolumeUp";
        assertEquals(Arrays.asList(message, message), sentToUnity());
    }

    @Test
    public void longVolumePressesSendNothing() {
        // One millisecond past the long-press timeout; such presses are expected to send no
        // message and still return false.
        long held = ViewConfiguration.getLongPressTimeout() + 1;
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP, held));
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN, held));
        assertEquals(Arrays.asList(), sentToUnity());
    }

    @Test
    public void otherKeysTakeTheDefaultDispatch() {
        // Back is not intercepted, so the activity's default handling finishes it, which
        // isFinishing shows.
        assertTrue(press(KeyEvent.KEYCODE_BACK, 50));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void internalPathIsTheFilesDirectory() {
        assertEquals(bridge.getFilesDir().getAbsolutePath(), PersistentDataPath.GetInternalStoragePath(bridge));
    }

    @Test
    public void externalPathOnlyWhenMountedOrReadOnly() {
        // The expected path ends in a slash and is built from the external storage root and the
        // package name.
        String expected = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + bridge.getPackageName() + "/files/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(expected, PersistentDataPath.GetExternalStoragePath(bridge));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(expected, PersistentDataPath.GetExternalStoragePath(bridge));
        // Any other state, here unmounted, is expected to give an empty string instead of a path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", PersistentDataPath.GetExternalStoragePath(bridge));
    }

    @Test
    public void unityPrefsKeysOfANamedFile() throws Exception {
        // Keys go to a file named "game.v2.playerprefs" and asking for "game" is expected to find
        // them, so the helper adds the ".v2.playerprefs" suffix itself.
        bridge.getSharedPreferences("game.v2.playerprefs", Context.MODE_PRIVATE).edit()
                .putInt("level", 3).putString("name", "x").commit();
        assertEquals(new HashSet<>(Arrays.asList("level", "name")), keys(PlayerPrefsHelper.GetAllKeys_AsJSON("game")));
        // A name with no written file yields an empty array, not an error.
        assertEquals("[]", PlayerPrefsHelper.GetAllKeys_AsJSON("empty"));
    }

    @Test
    public void defaultPrefsKeysAreKeptApartFromNamedFiles() throws Exception {
        bridge.getSharedPreferences("game.v2.playerprefs", Context.MODE_PRIVATE).edit().putInt("level", 3).commit();
        PreferenceManager.getDefaultSharedPreferences(bridge).edit().putBoolean("sound", true).commit();
        // The no-argument call is expected to read only the default preferences, so "level" from
        // the named file must not appear.
        assertEquals(new HashSet<>(Arrays.asList("sound")), keys(PlayerPrefsHelper.GetAllKeys_AsJSON()));
    }

    @Test
    public void piracyCheckRefusesUnsignedAndOtherSignatures() {
        // Robolectric's package info starts with no signatures, so the check fails, and it fails
        // again once a signature of three bytes is set.
        assertFalse(PiracyChecker.IsLegit());
        shadowOf(bridge.getPackageManager()).getInternalMutablePackageInfo(bridge.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        assertFalse(PiracyChecker.IsLegit());
    }

    @Test
    public void installReferrerBroadcastIsKeptAndForwarded() {
        bridge.sendBroadcast(new Intent(REFERRER).putExtra("referrer", "utm_source=shop"));
        // sendBroadcast only queues delivery on the main looper, and idling it runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=shop", InstallReceiver.getRef());
        // InstallReceiver is expected both to keep the referrer and to pass the same intent on to
        // SingleInstallBroadcastReceiver, which stores it in last.
        assertEquals("utm_source=shop", SingleInstallBroadcastReceiver.last.getStringExtra("referrer"));
    }

    @Test
    public void emptyReferrerAndOtherActionsKeepTheReferrerUntilCleared() {
        // onReceive is called directly, so no looper is needed; an empty referrer and a different
        // action must both leave "first" in place, and only clearRef resets it to an empty string.
        InstallReceiver receiver = new InstallReceiver();
        receiver.onReceive(bridge, new Intent(REFERRER).putExtra("referrer", "first"));
        receiver.onReceive(bridge, new Intent(REFERRER).putExtra("referrer", ""));
        receiver.onReceive(bridge, new Intent("other").putExtra("referrer", "second"));
        assertEquals("first", InstallReceiver.getRef());
        InstallReceiver.clearRef();
        assertEquals("", InstallReceiver.getRef());
    }
}
