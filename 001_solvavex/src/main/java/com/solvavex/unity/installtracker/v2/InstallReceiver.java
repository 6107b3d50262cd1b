/*
 * Receives broadcasts and keeps the Play install referrer in the static field ref for later
 * polling. It then hands every received intent to a fixed list of third-party receivers loaded by
 * class name. Callers read the value with getRef and reset it with clearRef. The field is shared
 * by all receiver instances for the life of the process.
 */
package com.solvavex.unity.installtracker.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {

  private static final String TAG = "UnityInstallReceiver";
  public static String ref = "";

  public static String getRef() {
    return ref;
  }

  public static void clearRef() {
    ref = "";
  }
  @Override
  public void onReceive(Context context, Intent intent) {

    // debug
    Log("InstallReceiver received " + intent.getAction());

    // Only this action updates ref, but the forwarding below runs for every action received.
    if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

      // debug
      Log("InstallReceiver received INSTALL_REFERRER");

      // store referrer string
      String referrer = intent.getExtras().getString("referrer");

      // only set if returned referrer has some value
      if (!TextUtils.isEmpty(referrer)) {
        // An empty or missing referrer keeps whatever value an earlier broadcast stored.
        ref = referrer;
        Log("InstallReceiver ref = " + ref);
      }
    }

    // send event to forward broadcast receivers
    ForwardEvent("TUNE", "com.tune.TuneTracker", context, intent);
    ForwardEvent("Google Analytics", "com.google.android.gms.analytics.CampaignTrackingReceiver", context, intent);
    ForwardEvent("AppsFlyer", "com.appsflyer.SingleInstallBroadcastReceiver", context, intent);
    ForwardEvent("Firebase Analytics", "com.google.android.gms.measurement.AppMeasurementInstallReferrerReceiver", context, intent);
  }

  /**
   * Each target is created fresh with its no-argument constructor. A failure for one target is
   * logged and swallowed, so the remaining forwards still run.
   */
  void ForwardEvent(String forwarderName, String className, Context context, Intent intent) {
    try {
      Log("Trying to forward event to " + className);

      // forward event to other broadcast listeners via reflection
      BroadcastReceiver r = (BroadcastReceiver)Class.forName(className).newInstance();
      r.onReceive(context, intent);

      Log("Successfully forwarded event to " + className);
    } catch (ClassNotFoundException e) {
      Log(className + " class does not exist!");
    } catch (InstantiationException e) {
      Log("Could not create instance for " + className);
    } catch (Exception e) {
      Log("Could not forward intent to " + forwarderName + " : " + e.getMessage());
    }
  }

  void Log(String s) {
    Log.d(TAG, s);
  }
 }
