/*
 * Builds the alert that shows the startup message under the app's name. Its OK button has no
 * listener, so pressing it only dismisses the dialog.
 */
package com.mivorio.dev331820.app422219;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds the startup message dialog.
 *
 */

public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.startup_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
