package com.mivorio.dev331820.app422219;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the app's drawables by name.
 *
 */

public class IconLoader {

    // The app's drawable resource of that name; null when there is none.
    public Drawable loadIcon(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) return null;
        return context.getResources().getDrawable(id);
    }
}
