/*
 * Checks both PersistentDataPath lookups against a plain Robolectric activity. The internal path
 * is expected to equal the files directory, and the external one to be "<external
 * root>/Android/data/<package>/files/" only while storage is mounted or mounted read-only, with an
 * empty string otherwise.
 */
package com.solvavex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentDataPathTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void internalPathIsTheFilesDirectory() {
        assertEquals(activity.getFilesDir().getAbsolutePath(), PersistentDataPath.GetInternalStoragePath(activity));
    }

    @Test
    public void externalPathOnlyWhenMountedOrReadOnly() {
        String expected = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + activity.getPackageName() + "/files/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(expected, PersistentDataPath.GetExternalStoragePath(activity));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(expected, PersistentDataPath.GetExternalStoragePath(activity));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", PersistentDataPath.GetExternalStoragePath(activity));
    }
}
