package com.mivorio.dev331820.app422219;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Where per-screen add-ons would hook into a screen's layout and lifecycle. This app has none:
 * every screen passes LayoutMode.NONE, so attachToLayout attaches nothing and the lifecycle
 * calls have nothing to hand on to.
 *
 */

public final class ActivityHooks {

    private ActivityHooks() {
    }

    public static void attachToLayout(Activity activity, LinearLayout layout, LayoutMode mode) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void onActivityPause(Activity activity) {
    }

    public static void onActivityResume(Activity activity) {
    }

    public static void onActivityDestroy(Activity activity) {
    }

    public static void onActivityBackPressed(Activity activity) {
    }
}
