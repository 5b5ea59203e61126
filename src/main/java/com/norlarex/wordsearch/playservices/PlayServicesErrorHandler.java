/*
 * Responds to a failed Play Services connection result by trying the result's own resolution
 * first, then a platform error dialog, and finally a plain message dialog.
 */
package com.norlarex.wordsearch.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.f;

public class PlayServicesErrorHandler {
    public static void showMessageDialog(Activity activity, String message) {
        // The neutral OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .create()
                .show();
    }

    // Resolve a connection error with Play Services.
    public static boolean resolveError(Activity activity, f client,
                                       a_2 result, int request, String errorMessage) {

        boolean resolving = false;

        // Returns true only when result.a(activity, request) completes without throwing; a
        // SendIntentException calls client.b() and reports false.
        if (result.a()) {
            try {
                result.a(activity, request);
                resolving = true;
            } catch (IntentSender.SendIntentException e) {
                client.b();
            }
        } else {
            Dialog errorDialog = com.google.android.gms.common.f.a(
                    result.c(),
                    activity,
                    request);
            // Falls back to errorMessage when no dialog is returned for the code from result.c().
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                showMessageDialog(activity, errorMessage);
            }
        }

        return resolving;
    }
}
