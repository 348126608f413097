/*
 * Robolectric tests that take real screens through full setup and check ActionBarHelper's visible
 * effects: the home icon and bar background on the opened screen, and which menu clicks close the
 * screen.
 */
package com.mivorio.dev331820.app422219;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActionBarHelperTest {

    @Test
    public void openedScreenShowsHomeIconAndThemeBackground() {
        Website249701 activity = Robolectric.buildActivity(Website249701.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        ImageView home = (ImageView) decor.findViewById(android.R.id.home);
        // The shadow records which resource a drawable was created from, so the icon is checked by
        // resource id rather than by its pixels.
        assertEquals(R.drawable.button_grid, shadowOf(home.getDrawable()).getCreatedFromResId());

        // Theme.Sherlock.Light.DarkActionBar's bar style is the framework's Holo solid dark bar.
        View container = decor.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        // The bar container keeps its background in a private field, so the test reads it by
        // reflection to learn which framework drawable the theme resolved to.
        Drawable background = ReflectionHelpers.getField(container, "mBackground");
        assertEquals(Resources.getSystem().getIdentifier("ab_solid_dark_holo", "drawable", "android"),
                shadowOf(background).getCreatedFromResId());
    }

    @Test
    public void homeItemClosesTheScreenOtherItemsAreLeftToDefaultHandling() {
        Website249708 activity = Robolectric.buildActivity(Website249708.class).setup().get();

        // A non-home item is not consumed, so the click reports false and the screen keeps
        // running.
        assertFalse(shadowOf(activity).clickMenuItem(android.R.id.copy));
        assertFalse(activity.isFinishing());

        // The home item is consumed and finishes the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
