/*
 * Robolectric tests that build the four website screens and drive each screen's web view through
 * its shadow. The shadow records loads, reloads and back steps, and it exposes the chrome client
 * and download listener the screen installed. The tests cover the address each screen loads, the
 * navigation-page extra, state kept across recreation, the refresh item's progress indicator, the
 * back key, and downloads passed on to other apps. Checks that must hold for every screen loop
 * over all four classes; the others use one screen as the example.
 */
package com.mivorio.dev331820.app422219;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebsiteScreenTest {

    private static final String NAVIGATION_PAGE = "com.mivorio.dev331820.app422219.NAVIGATION_PAGE";

    /**
     * Every screen's web view uses the id webView1, so one lookup serves all four.
     */
    private static WebView webViewOf(android.app.Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    @Test
    public void eachScreenLoadsItsOwnAddress() {
        assertLoads(Website249701.class, R.string.Website249701_webview_content);
        assertLoads(Website249708.class, R.string.Website249708_webview_content);
        assertLoads(Website250655.class, R.string.Website250655_webview_content);
        assertLoads(Website250661.class, R.string.Website250661_webview_content);
    }

    private static void assertLoads(Class<? extends android.app.Activity> screen, int address) {
        android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The last loaded URL is what the screen handed to its web view during setup.
        assertEquals(activity.getString(address), shadowOf(webViewOf(activity)).getLastLoadedUrl());
    }

    @Test
    public void navigationPageExtraOpensAssetAndEmptyExtraFallsBackToAddress() {
        Intent page = new Intent().putExtra(NAVIGATION_PAGE, "/index.html");
        Website249708 opened = Robolectric.buildActivity(Website249708.class, page).setup().get();
        assertEquals("file:///android_asset/Website249708/index.html", shadowOf(webViewOf(opened)).getLastLoadedUrl());

        // An empty extra counts as no page, so the screen falls back to its configured address.
        Intent empty = new Intent().putExtra(NAVIGATION_PAGE, "");
        Website249708 fallback = Robolectric.buildActivity(Website249708.class, empty).setup().get();
        assertEquals(fallback.getString(R.string.Website249708_webview_content), shadowOf(webViewOf(fallback)).getLastLoadedUrl());
    }

    @Test
    public void recreatedScreenKeepsWindowStateAndRestoresHistoryInsteadOfLoadingAgain() {
        assertRecreateRestores(Website249701.class);
        assertRecreateRestores(Website249708.class);
        assertRecreateRestores(Website250655.class);
        assertRecreateRestores(Website250661.class);
    }

    /**
     * Pushes a visited URL into history, saves state, then recreates the screen. The new web view
     * ends on the visited URL rather than the screen's address, which shows its history was
     * restored instead of loaded afresh.
     */
    private static void assertRecreateRestores(Class<? extends android.app.Activity> screen) {
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(screen).setup();
        String visited = "https://example.com/visited";
        shadowOf(webViewOf(controller.get())).pushEntryToHistory(visited);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // A view-hierarchy bundle in the saved state shows that the window state was kept.
        assertNotNull(saved.getBundle("android:viewHierarchyState"));

        WebView restored = webViewOf(controller.recreate().get());
        assertEquals(visited, shadowOf(restored).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileThePageLoads() {
        Website250661 activity = Robolectric.buildActivity(Website250661.class).setup().get();
        WebView webView = webViewOf(activity);
        // The refresh item reloads the current page once instead of loading a new address.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Loading starts before the menu exists: the menu made afterwards shows the indicator.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);

        // Progress 100 counts as finished, so the indicator is taken off the same menu's refresh
        // item.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertNull(menu.findItem(R.id.refresh).getActionView());
    }

    @Test
    public void backGoesBackInHistoryThenClosesTheScreen() {
        Website249701 activity = Robolectric.buildActivity(Website249701.class).setup().get();
        WebView webView = webViewOf(activity);
        // With history available, back steps the web view back one page and keeps the screen open.
        // Once no history is left, back finishes the screen and the goBack count stays at 1.
        shadowOf(webView).setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full press, key down then key up, through dispatchKeyEvent, as a hardware back key
     * would.
     */
    private static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void downloadIsHandedOnAsViewIntent() {
        Website249701 activity = Robolectric.buildActivity(Website249701.class).setup().get();
        String file = "https://example.com/files/report.pdf";
        // Calls the screen's own download listener with a PDF link. The screen should pass the
        // link on in a VIEW intent rather than download it itself.
        shadowOf(webViewOf(activity)).getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 10);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(file, started.getDataString());
    }

    @Test
    public void downloadThatNoAppCanViewLeavesEachScreenOpen() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws, which is the case for the PDF link here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertDownloadWithoutViewerKeepsScreen(Website249701.class);
        assertDownloadWithoutViewerKeepsScreen(Website249708.class);
        assertDownloadWithoutViewerKeepsScreen(Website250655.class);
        assertDownloadWithoutViewerKeepsScreen(Website250661.class);
    }

    private static void assertDownloadWithoutViewerKeepsScreen(Class<? extends android.app.Activity> screen) {
        android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(webViewOf(activity)).getDownloadListener().onDownloadStart("https://example.com/files/report.pdf", "agent", "attachment", "application/pdf", 10);
        // The screen must absorb the failed start and stay open.
        assertFalse(activity.isFinishing());
    }
}
