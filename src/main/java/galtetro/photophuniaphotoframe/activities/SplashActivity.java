/*
 * Loads the app list at start and on each connectivity broadcast through setNetworkdetail. Online,
 * the parser fetches "/apps" and calls back OnAppListReceived on this listener; offline, the JSON
 * that an earlier online load cached under "splash1_json" is parsed here instead. Both paths pass
 * the same null check on the way to the recycler. BackActivity keeps this flow and swaps in the
 * exit list by overriding setNetworkdetail and OnAppListReceivedExit.
 */
package galtetro.photophuniaphotoframe.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.adapter.AppListAdapter;
import galtetro.photophuniaphotoframe.gcm_notification.PreferencesUtils;
import galtetro.photophuniaphotoframe.model.AppList;
import galtetro.photophuniaphotoframe.parser.AppListJSONParser;
import galtetro.photophuniaphotoframe.utility.NetworkChangeReceiver;
import galtetro.photophuniaphotoframe.utility.Utils;

/**
 * Start screen: lists the service's apps, or the cached list when offline, and reloads on each
 * connectivity change. Its button opens the frame list; back opens the exit screen.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    private static final int FRAME_LIST = 1;
    private NetworkChangeReceiver networkChangeReceiver;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Unregistered in onDestroy; if it stayed registered, the system would report a leaked
        // receiver when the activity is destroyed.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setNetworkdetail();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            new AppListJSONParser().SelectAllApps(this, "/apps");
        } else {
            OnAppListReceived(cachedAppList("splash1_json"));
        }
    }

    /**
     * The list parsed from the response cached under key, or null when none is cached or it
     * can't be read.
     */
    protected ArrayList<AppList> cachedAppList(String key) {
        String json = PreferencesUtils.getInstance(this).getPrefString(key);
        try {
            // The cached text is an object whose "data" array holds the apps. A missing key, bad
            // JSON or an app the parser rejects all end as null, which OnAppListReceived ignores.
            return json == null ? null : new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONObject(json).getJSONArray("data"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showAppList(ArrayList<AppList> appLists) {
        recyclerView.setAdapter(new AppListAdapter(this, appLists));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {
        // A null list, from a failed request or an empty cache, leaves the current adapter and
        // Utils.splashAppLists unchanged, so on a first start the recycler stays empty.
        if (appLists != null) {
            Utils.splashAppLists = appLists;
            showAppList(appLists);
        }
    }

    /**
     * Empty because this screen only asks for the start list; BackActivity overrides it.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> exitAppLists) {
    }

    /**
     * The layout's button. FrameList sets a result, so it is started for one.
     */
    public void onButtonClick(View view) {
        startActivityForResult(new Intent(this, FrameList.class), FRAME_LIST);
    }

    @Override
    public void onBackPressed() {
        // This screen is not finished, so the exit screen's back, which only finishes itself,
        // returns here.
        startActivity(new Intent(this, BackActivity.class));
    }
}
