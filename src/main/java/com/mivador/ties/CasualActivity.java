/*
 * Hosts a fullscreen WebView whose address is built from the "tUrl" intent extra plus the last
 * path segment of a deferred Facebook app link. When the link callback fires, the combined string
 * is saved in this activity's preferences, and whatever is stored there is read back and passed to
 * openPage. openPage asks MainRuleClass whether the address answers and loads either it or the
 * meow_path string resource. A separate single read of the Realtime Database is started with a
 * HasPermissionClass listener, which runs its own app-link lookup. Cookies, including third-party
 * ones, are accepted and flushed after each finished page.
 */
package com.mivador.ties;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.database.FirebaseDatabase;

import java.util.concurrent.ExecutionException;

public class CasualActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * Built at field initialisation with this activity and attached to the WebView in onCreate.
     */
    private WebViewClient webViewClient = new WebVController(this);
    /**
     * Keeps "nodef" until a deferred app link supplies its last path segment.
     */
    public String addon = "nodef";
    /**
     * StartActivity fills this extra from its baseUrl, which stays null when Firestore returned
     * nothing usable.
     */
    private String authauth;
    public static String APP_PREFERENCES_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Must come before setContentView, because the framework rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creator);
        authauth = getIntent().getStringExtra("tUrl");
        webView = findViewById(R.id.getIt);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        // Creating the sync manager here lets the getInstance() calls in onPageFinished and
        // onPause succeed, since getInstance throws until an instance exists.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager= CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView,true);

        AppLinkData.fetchDeferredAppLinkData(this.getApplicationContext(),
                new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // Example: tUrl "base/" and a link target ending in "/42" store "base/42". Without
                // a link nothing is written, so the value saved on an earlier run, or "" by
                // default, is read below.
                if (appLinkData != null) {
                    Uri deep = appLinkData.getTargetUri();
                    addon = deep.getLastPathSegment();
                    SharedPreferences sp = getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString(APP_PREFERENCES_NAME, authauth + addon);
                    ed.apply();
                }
                SharedPreferences sp = getPreferences(MODE_PRIVATE);
                String str = sp.getString(APP_PREFERENCES_NAME, "");
                // The stored string is already the full address, so the suffix is empty.
                openPage(str, "");
            }
        });
        // Runs independently of the callback above; the ObjectRef receives the database's "casual"
        // child.
        FirebaseDatabase.getInstance().getReference()
                .addListenerForSingleValueEvent(new HasPermissionClass(this, new ObjectRef()));
    }

    class WebVController extends WebViewClient
    {
        final CasualActivity webActivity;
        WebVController(CasualActivity activity)
        {
            this.webActivity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url)
        {
            // The default returns false, so the WebView itself loads the link instead of handing
            // it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return super.shouldOverrideUrlLoading(view, String.valueOf(request));
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Persists cookies set by the page that just loaded.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * isServerReachable waits for an HTTP check to finish. Every result is posted with
     * webView.post because loadUrl must run on the view's thread. url and suffix are joined the
     * same way for the check and for the load.
     */
    private void openPage(String url, String suffix)
    {
        try
        {
            if(MainRuleClass.isServerReachable(getApplicationContext(), (url + suffix)))
            {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url + suffix);
                    }
                });
            }
            else {
                // Used when there is no connected network or the status is not 200, 301 or 302.
                final String meow = getString(R.string.meow_path);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(meow);
                    }
                });
            }
        } catch (ExecutionException e)
        {
            final String meow = getString(R.string.meow_path);
            e.printStackTrace();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(meow);
                }
            });
        } catch (InterruptedException e)
        {
            e.printStackTrace();
            final String meow = getString(R.string.meow_path);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(meow);
                }
            });
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
     {
        // Back moves through the WebView history first; only when there is no page to go back to
        // does default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Если не назад, то используем обработку по умолчанию
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration getV) {
        super.onConfigurationChanged(getV);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Background cookie syncing stops while the activity is not in the foreground.
        CookieSyncManager.getInstance().stopSync();
    }
}
