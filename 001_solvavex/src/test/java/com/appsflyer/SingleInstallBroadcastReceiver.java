// Test double under a class name that InstallReceiver forwards to; it keeps the last intent.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {
    public static Intent last;

    @Override
    public void onReceive(Context context, Intent intent) {
        last = intent;
    }
}
