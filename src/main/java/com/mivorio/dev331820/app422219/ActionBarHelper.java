package com.mivorio.dev331820.app422219;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/**
 * Home icon, theme and home button of the screens' action bar.
 *
 */

public final class ActionBarHelper {

    private ActionBarHelper() {
    }

    // The theme that the manifest gives the screen, its own or the application's; -1 when the
    // screen is not found.
    public static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void setHomeIcon(ActionBar actionBar, boolean showUp, Drawable icon) {
        if (icon != null) actionBar.setIcon(icon);
        actionBar.setDisplayHomeAsUpEnabled(showUp);
        actionBar.setHomeButtonEnabled(true);
    }

    public static void applyTheme(Activity activity, ActionBar actionBar, int themeId) {
        actionBar.setBackgroundDrawable(getBackground(activity, themeId));
    }

    public static void refreshTheme(ActionBar actionBar, int themeId) {
        if (actionBar != null) actionBar.setBackgroundDrawable(getBackground(actionBar.getThemedContext(), themeId));
    }

    // The home item closes the screen; any other item is left to the screen's default handling.
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) return false;
        activity.finish();
        return true;
    }

    // The background that the theme's action bar style names. The screens run ActionBarSherlock's
    // native path (API 14 and later), so the attributes are the framework's.
    private static Drawable getBackground(Context context, int themeId) {
        TypedArray theme = context.obtainStyledAttributes(themeId, new int[] { android.R.attr.actionBarStyle });
        int styleId = theme.getResourceId(0, 0);
        theme.recycle();
        TypedArray style = context.obtainStyledAttributes(styleId, new int[] { android.R.attr.background });
        Drawable background = style.getDrawable(0);
        style.recycle();
        return background;
    }
}
