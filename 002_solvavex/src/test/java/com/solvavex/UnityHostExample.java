/*
 * Prints both PersistentDataPath results for a plain activity, with external storage set to
 * mounted first so that the external lookup returns a path instead of an empty string.
 */
package com.solvavex;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Not a test: does what Unity does with part 002 and prints what it gets back. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("002 internal path: " + PersistentDataPath.GetInternalStoragePath(activity));
        System.out.println("002 external path: " + PersistentDataPath.GetExternalStoragePath(activity));
    }
}
