/*
 * Reuses the start screen as the exit screen. super.onCreate builds the layout and the receiver,
 * then calls setNetworkdetail, which is overridden here, so the exit list loads instead of the
 * start list and arrives through OnAppListReceivedExit.
 */
package galtetro.photophuniaphotoframe.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.model.AppList;
import galtetro.photophuniaphotoframe.parser.AppListJSONParser;
import galtetro.photophuniaphotoframe.utility.Utils;

/**
 * Exit screen: the start screen's layout and flow with the exit app list. Its button leaves the
 * app; back returns to the start screen.
 */
public class BackActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.btnNext)).setText(R.string.exit);
    }

    @Override
    public void setNetworkdetail() {
        if (Utils.CheckNet(this)) {
            new AppListJSONParser().SelectAllAppsExit(this, "/apps");
        } else {
            OnAppListReceivedExit(cachedAppList("exit_json"));
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> exitAppLists) {
        if (exitAppLists != null) {
            Utils.exitAppLists = exitAppLists;
            showAppList(exitAppLists);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // finishAffinity closes this screen and the start screen below it in the task, so the app
        // exits instead of going back to the start screen.
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
