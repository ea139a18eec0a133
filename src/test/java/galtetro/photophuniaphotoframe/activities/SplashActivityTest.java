/*
 * Runs the start and exit screens against a local app-list server that TestSupport starts before
 * each test and points Utils.strURL at. The tests cover the online list and its store links, the
 * cached list after going offline, requests that give no list, the parser's all-or-nothing rule,
 * and the exit screen.
 */
package galtetro.photophuniaphotoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.AppListServer;
import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.TestSupport;
import galtetro.photophuniaphotoframe.gcm_notification.PreferencesUtils;
import galtetro.photophuniaphotoframe.parser.AppListJSONParser;
import galtetro.photophuniaphotoframe.utility.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Utils.AppId is static and one test changes it, so its starting value is kept here and
     * restored after each test.
     */
    private static final String APP_ID = Utils.AppId;
    private AppListServer server;

    @Before
    public void serve() throws Exception {
        server = TestSupport.serveAppList();
    }

    @After
    public void stop() {
        server.stop();
        Utils.AppId = APP_ID;
    }

    private static RecyclerView listed(SplashActivity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Three rows is the size of the served list. Waiting runs the main looper so the network
        // callback can reach the recycler.
        assertTrue(TestSupport.idleUntil(10000, () -> list.getChildCount() == 3));
        return list;
    }

    @Test
    public void startScreenListsServedAppsAndIconOpensItsLink() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView list = listed(splash);
        assertEquals("Music Box", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
        assertEquals(3, Utils.splashAppLists.size());
        // The same response also fills these Utils links, so a load sets more than the list.
        assertEquals("https://example.com/privacy", Utils.privacy_policy);
        assertEquals("https://example.com/account", Utils.acc_link);

        list.getChildAt(1).findViewById(R.id.imglogo).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.music", view.getDataString());
    }

    @Test
    public void offlineConnectivityChangeListsTheCachedApps() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView list = listed(splash);
        RecyclerView.Adapter<?> online = list.getAdapter();
        server.stop();
        // With no active network the reload is expected to take the cached path; the server is
        // already stopped, so any list can only come from the cache.
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A new adapter instance shows that the reload happened, since showAppList always sets a
        // fresh one.
        assertTrue(TestSupport.idleUntil(5000, () -> list.getAdapter() != online));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void failedRequestLeavesNoList() throws Exception {
        for (String appId : new String[]{"UNKNOWN_APP", "NO_LINKS"}) {
            Utils.AppId = appId;
            // Emptied first, so a list that an earlier test left in the static field cannot pass
            // the isEmpty check.
            Utils.splashAppLists = new ArrayList<>();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            RecyclerView list = (RecyclerView) splash.findViewById(R.id.recyclerView);
            // For each of these app ids the response gives no list, so within 1.5 s no adapter is
            // ever set.
            assertFalse(TestSupport.idleUntil(1500, () -> list.getAdapter() != null));
            assertTrue(Utils.splashAppLists.isEmpty());
        }
    }

    @Test
    public void appWithoutAKeyDropsTheWholeList() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        // One app that lacks a key makes the parser return null for the whole array, while an
        // empty array gives an empty list, not null.
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray("[{\"application_name\":\"A\",\"icon_link\":\"i\"}]")));
        assertEquals(0, parser.SetAppListPropertiesFromJSONArray(new JSONArray()).size());
    }

    @Test
    public void backOpensExitScreenWithExitAppsAndItsButtonLeaves() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        Intent exit = shadowOf(splash).getNextStartedActivity();
        BackActivity back = Robolectric.buildActivity(BackActivity.class, exit).setup().get();
        listed(back);
        assertEquals(3, Utils.exitAppLists.size());
        // The exit response is cached under "exit_json", the key BackActivity reads when offline.
        assertTrue(PreferencesUtils.getInstance(back).getPrefString("exit_json").contains("Puzzle Time"));

        back.findViewById(R.id.btnNext).performClick();
        assertTrue(back.isFinishing());
    }
}
