/*
 * Checks MainRuleClass.isServerReachable against the local HTTP server. Answers of 200 and 302
 * count as reachable. A 404, a string that is not a URL, a loopback port with no listener and a
 * missing active network all give false. In the last case the server is still up, so the false
 * result comes from the network check alone.
 */
package com.mivador.ties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainRuleClassTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverAnswering200Or302IsReachable() throws Exception {
        assertTrue(MainRuleClass.isServerReachable(context, Fixtures.server() + "/"));
        assertTrue(MainRuleClass.isServerReachable(context, Fixtures.server() + "/moved"));
    }

    @Test
    public void otherCodesBadUrlsAndUnreachableServersAreNot() throws Exception {
        assertFalse(MainRuleClass.isServerReachable(context, Fixtures.server() + "/gone"));
        assertFalse(MainRuleClass.isServerReachable(context, "no url"));
        assertFalse(MainRuleClass.isServerReachable(context, "http://127.0.0.1:1/"));
    }

    @Test
    public void withoutANetworkNothingIsReachable() throws Exception {
        // Clears the active network in Robolectric's connectivity shadow.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(MainRuleClass.isServerReachable(context, Fixtures.server() + "/"));
    }
}
