package com.mivorio.dev331820.app422219;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the startup message (dialog 0) the first time any screen is created on this install.
 *
 */

public final class StartupHooks {

    private static final String PREFERENCES = "startup";
    private static final String MESSAGE_SHOWN = "message_shown";

    private StartupHooks() {
    }

    public static void onCreated(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(MESSAGE_SHOWN, false) == false) {
            activity.showDialog(0);
            preferences.edit().putBoolean(MESSAGE_SHOWN, true).commit();
        }
    }
}
