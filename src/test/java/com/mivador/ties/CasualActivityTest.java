package com.mivador.ties;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CasualActivityTest {
    /**
     * The local asset page loaded whenever no linked page is used.
     */
    private static final String FALLBACK = "file:///android_asset/meow.html";

    /**
     * Runs after every test, failed ones included, so a property such as facebook.deferredLink set
     * by one test cannot change the next one's result.
     */
    @After
    public void clear() {
        Fixtures.clear();
    }

    /**
     * tUrl may be null, which gives the activity a null extra; idling afterwards lets posted work
     * finish before any assertion reads state.
     */
    private static CasualActivity launch(String tUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasualActivity.class);
        CasualActivity activity = Robolectric.buildActivity(CasualActivity.class, intent.putExtra("tUrl", tUrl)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the URL most recently passed to the WebView with id getIt, or null if nothing was
     * loaded.
     */
    private static String loaded(CasualActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.getIt)).getLastLoadedUrl();
    }

    @Test
    public void deferredLinkIsSavedAndLoadedWhenItsServerAnswers() throws Exception {
        System.setProperty("facebook.deferredLink", "ties://open/abc");
        String tUrl = Fixtures.server() + "/go/";
        CasualActivity activity = launch(tUrl);
        assertEquals(tUrl + "abc", loaded(activity));
        // The same URL is stored in the activity's private preferences under APP_PREFERENCES_NAME.
        assertEquals(tUrl + "abc", activity.getPreferences(MODE_PRIVATE).getString(CasualActivity.APP_PREFERENCES_NAME, ""));

        WebView web = activity.findViewById(R.id.getIt);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void fallbackPageWithoutALinkOrWhenItsServerDoesNotAnswer() throws Exception {
        // With no deferred link, the fallback page loads even though /go/ answers 200. With a
        // link, /gone/ answers 404, which also leads to the fallback.
        assertEquals(FALLBACK, loaded(launch(Fixtures.server() + "/go/")));
        System.setProperty("facebook.deferredLink", "ties://open/abc");
        assertEquals(FALLBACK, loaded(launch(Fixtures.server() + "/gone/")));
    }

    @Test
    public void backKeyGoesBackInTheWebViewThenLeaves() {
        CasualActivity activity = launch(null);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.getIt));
        // History is pushed by hand so the WebView can go back when the first BACK arrives.
        web.pushEntryToHistory(FALLBACK);
        web.pushEntryToHistory("file:///android_asset/next.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown must consume BACK and call goBack exactly once, and the activity keeps
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Dispatching sends both the down and the up event through the activity, and after this
        // pair it is expected to be finishing.
        activity.dispatchKeyEvent(back);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void databaseListenerSavesCasualValueWithTheLinkSegment() throws Exception {
        // The realtime database tree holds casual. With the link, "abc" is appended, and the
        // result lands in default shared preferences under "set".
        Fixtures.data("{\"database\": {\"casual\": \"https://x.test/go/\"}}");
        System.setProperty("facebook.deferredLink", "ties://open/abc");
        launch(null);
        assertEquals("https://x.test/go/abc", PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("set", null));

        // With no link, "set" holds the empty string, not the casual URL and not null.
        System.clearProperty("facebook.deferredLink");
        launch(null);
        assertEquals("", PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("set", null));
    }
}
