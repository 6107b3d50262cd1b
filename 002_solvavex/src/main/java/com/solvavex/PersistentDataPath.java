/*
 * Resolves the app's internal files directory and its app-specific external storage directory as
 * absolute path strings, returning an empty string when no path is found.
 */
package com.solvavex;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

public class PersistentDataPath
{
	public static String GetInternalStoragePath(Activity pActivity)
	{
		// Stays empty if the lookup throws an Error, so callers should check for an empty result.
		String aLocalPath = "";
		try
		{
			aLocalPath = pActivity.getApplicationContext().getFilesDir().getAbsolutePath();
		}
		catch(Error e)
		{
			Log.i( "GetLocalPath: ", " Error"  );
		}
		return aLocalPath;
	}
	
	public static String GetExternalStoragePath(Activity pActivity)
	{
		String aExternalPath = "";
		try
		{
			String state = Environment.getExternalStorageState();
			// A read-only mount still yields a path, so it may not be writable.
			if ( (Environment.MEDIA_MOUNTED.equals(state)) || (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) )
			{
				   aExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				   if( aExternalPath.length() > 0 )
				   {
					   // Yields <storage root>/Android/data/<package>/files/, which ends with a
					   // slash, unlike the internal path.
					   aExternalPath += "/Android/data/" + pActivity.getApplicationContext().getPackageName() + "/files/";
				   }

			}
			else
			{
				Log.i("GetExternalPath:", " No external storage is mounted!" );
			}	
		}
		catch(Error e)
		{
			Log.i("GetExternalPath:", " Error");
		}
		return aExternalPath;
	}
}
