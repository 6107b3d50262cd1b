/*
 * Returns storage directory paths as strings: the app's internal files directory, or a per-package
 * folder under the external storage root. Either comes back empty when it can't be resolved.
 */
package com.solvavex;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

public class PersistentDataPath {
    public static String GetInternalStoragePath(Activity activity) {
        String path = "";
        try {
            // Only Error is caught here; an Exception still reaches the caller.
            path = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        } catch (Error e) {
            Log.i("GetLocalPath: ", " Error");
        }
        return path;
    }

    public static String GetExternalStoragePath(Activity activity) {
        String path  ="";
        try {

            String state = Environment.getExternalStorageState();
            // Read-only media also yields a path, so callers can't assume it is writable.
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
            {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (path.length() > 0)
                    path += "/Android/data/" + activity.getApplicationContext().getPackageName() + "/files/";
            }
            else
                Log.i("GetExternalPath:", " No external storage is mounted!");
        } catch (Error e) {
            Log.i("GetExternalPath:", " Error");
        }
        return path;
    }
}
