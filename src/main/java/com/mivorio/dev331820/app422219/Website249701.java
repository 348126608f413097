/*
 * Shows one page in an embedded WebView inside an ActionBarSherlock activity, with a refresh
 * action that also serves as a loading spinner. onCreate configures the view and picks what to
 * load: an asset page named by the launching intent, a saved history, or the URL held in a string
 * resource. A chrome client shows or hides the spinner through the shared progressVisible flag as
 * pages load. The lifecycle methods forward to ActivityHooks and pause or resume the WebView and
 * cookie sync along with the activity, and Back steps through page history before leaving.
 */
package com.mivorio.dev331820.app422219;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Web page viewer activity.
 *
 */

public class Website249701 extends SherlockActivity {
    /**
     * Assigned in onCreate from the layout; the lifecycle, menu and key handlers all read it after
     * that.
     */
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so showProgress and hideProgress check it before
     * changing the action view.
     */
    private MenuItem refreshItem;
    private static IconLoader iconLoader = new IconLoader();
    /**
     * -1 means not yet resolved; onCreate resolves it, and onStart reuses that value on every
     * start.
     */
    int themeId = -1;
    private int pendingThemeId =-1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website249701);

        if (themeId == -1) {
            themeId = ActionBarHelper.getThemeId(this);
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setHomeIcon(actionBar, false, iconLoader.loadIcon(this, "button_grid"));
            ActionBarHelper.applyTheme(this, actionBar, themeId);
        }

        // Must run before onPause and onResume call CookieSyncManager.getInstance(), which throws
        // IllegalStateException if no instance has been created.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new MyCustomWebChromeClient());

        // Instance field initializers run at construction, before onCreate, so the flag declared
        // further down already holds its value here.
        if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);


        webView.setWebViewClient(new MyCustomWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; for example, package "com.example" gives
        // "/data/data/com.example/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API 7, so plugin state is set only on API 8 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // All four zoom and viewport settings follow the single zoomEnabled flag, which starts
        // true.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(final String url, String userAgent,
                                        String contentDisposition, final String mimeType, final long contentLength) {

                // Downloads leave the app: the URL goes to whatever activity can view it, and
                // the download is dropped if none can.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });


        // getStringExtra returns null when the extra is absent, so both null and the empty default
        // lead to the fallback branch.
        String pageToLoad = "";
        Intent preIntent = getIntent();
        if ( preIntent != null) {
            pageToLoad = preIntent.getStringExtra("com.mivorio.dev331820.app422219.NAVIGATION_PAGE");
        }


        if (pageToLoad != null && pageToLoad.equals("") == false){
            String pageUrl = "file:///android_asset/" + this.getClass().getSimpleName() + pageToLoad;
            webView.loadUrl(pageUrl);
        }else{
            // Only a fresh launch loads the URL from the string resource; on recreation, the
            // history written by onSaveInstanceState is restored instead. The asset branch above
            // ignores saved state and reloads the page from the intent.
            if ( savedInstanceState == null ) {
                webView.loadUrl(this.getString(R.string.Website249701_webview_content));
            }else {
                webView.restoreState(savedInstanceState);
            }
        }
        ActivityHooks.attachToLayout(this, (LinearLayout) findViewById(R.id.contentLayout), LayoutMode.NONE);

        StartupHooks.onCreated(this);
    }

    // Invokes a no-argument WebView method by name, ignoring it when unavailable.
    private void callWebViewMethod ( String methodName) {
        if ( webView != null) {
            try {
                // The method is looked up by name at run time. If this WebView has no public
                // no-argument method by that name, the call is skipped, and exceptions thrown
                // inside the invoked method are discarded.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            }catch (NoSuchMethodException e) {

            }catch (IllegalAccessException e) {

            }catch (InvocationTargetException e) {

            }
        }
    }

    @Override
    public void onBackPressed(){
        // The hook runs before super, because the default back handling finishes the activity.
        ActivityHooks.onActivityBackPressed(this);
        super.onBackPressed();
    }


    boolean cacheEnabled = false;
    /**
     * Shared by the chrome client's progress callbacks and onCreateOptionsMenu, so a spinner
     * started before the menu exists can be shown once the menu is built.
     */
    boolean progressVisible = false;
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Every override defers to WebViewClient; installing a client at all keeps link navigation
     * inside this WebView rather than handing it to another app.
     */
    private class MyCustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url){
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }


    private class MyCustomWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The flag makes each switch happen once per load: progress 10, 40 and 80 shows the
            // spinner on the first call only, and 100 hides it and clears the flag.
            if ( progress == 100 ) {
                if ( progressVisible ) {
                    hideProgress();
                    progressVisible = false;
                }
            }else{
                if ( progressVisible == false ) {
                    showProgress();
                    progressVisible = true;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        ActivityHooks.onActivityDestroy(this);
        super.onDestroy();
    }


    /**
     * Replaces the refresh button with an indeterminate progress view; before the menu exists,
     * only the flag records the state.
     */
    protected final void showProgress() {
        if (refreshItem != null) refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideProgress() {
        if (refreshItem != null) refreshItem.setActionView(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.refresh: {
                if ( webView != null) webView.reload();
                result = true;
                break;
            }
            default:
            {
                // Items not handled here go to ActionBarHelper first, and only then to the default
                // handling.
                if (ActionBarHelper.handleMenuItem(this, item)) {
                    result = true;
                }else{
                    result = super.onOptionsItemSelected(item);
                }
                break;
            }
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityHooks.onActivityStart(this);

        // Reapplies the theme resolved in onCreate each time the activity starts.
        ActionBarHelper.refreshTheme(getSupportActionBar(), themeId);
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        final MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        inflater.inflate(R.menu.default_options_menu, menu);

        // Stored here so the progress methods have a target; if a load began before the menu was
        // built, the spinner is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (progressVisible) {
            showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first steps through the page history; only when there is nothing to go back
                // to does the key reach the default handling, which can leave the activity.
                if ( webView.canGoBack() ) {
                    webView.goBack();
                    result = true;
                }else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHooks.onActivityStop(this);
    }

    @Override
    protected void onPause() {
        // The hook runs before super, then the WebView is paused and cookie syncing stops.
        ActivityHooks.onActivityPause(this);
        super.onPause();
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause in reverse order: super first, then the WebView, then cookie syncing,
        // with the hook last.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        ActivityHooks.onActivityResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Writes the page history into the same bundle that onCreate passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;
        switch (id) {
            // Only dialog id 0 is built by DialogFactory; any other id gets the default result.
            case 0:
                result = DialogFactory.createDialog(this);
                break;
            default: {
                result = super.onCreateDialog(id);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog( id, dialog);
    }

}
