/*
 * Checks, for Unity callers, whether the running package is signed with one expected certificate.
 * IsLegit hashes each signing certificate of the current activity's package and compares the
 * result with a stored Base64 digest. A separate check classifies the installer package name.
 */
package com.solvavex.unity.piracychecker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;

public class PiracyChecker {
    private static String TAG="Unity";
    /**
     * Stored with a trailing newline because Base64.DEFAULT ends its output with one; the
     * comparison is exact string equality.
     */
    private static String SIGNATURE ="CasvKSSuzh4ivPqM5Nht3+GyY8s=\n";
    private static String luckyPatcherInstallSource = "com.android.vending.billing.InAppBillingService.COIN";

    public static boolean IsLegit() {
        // Requires UnityPlayer.currentActivity to be set before Unity calls this.
        return CheckSignature(UnityPlayer.currentActivity);
    }

    // Compares the Base64 SHA-1 of each signing certificate with the expected one
    private static boolean CheckSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // One matching certificate is enough; if none match, or the lookup throws, the
                // method returns false.
                if (Base64.encodeToString(md.digest(),Base64.DEFAULT).equals(SIGNATURE))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Rejects Lucky Patcher installs; debuggable builds also accept a missing installer
    private static boolean CheckInstallSource(Context context){
        String initiatingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        boolean debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // Debuggable builds accept a null installer name; release builds treat null as a failure.
        if (debuggable) {
            if (initiatingPackageName==null)
                return true;
            else
                return !initiatingPackageName.equals(luckyPatcherInstallSource);
        } else {
            if (initiatingPackageName==null||initiatingPackageName.equals(luckyPatcherInstallSource))
                return false;
            else
                return true;
        }
    }



}
