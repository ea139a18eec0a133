/*
 * Process-wide mutable state: the service endpoint and app id used to build request URLs, cached
 * app lists, custom ad data and links filled from the service response. It also offers a
 * connectivity check.
 */
package galtetro.photophuniaphotoframe.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.model.AppList;
import galtetro.photophuniaphotoframe.model.CustomAdMaster;

public class Utils {
    public static String DEVICE_ID = "DEVICE_ID";

    public static String AppId = "YOUR_APP_ID";
    public static String strURL = "https://appservice.example/diversity/service";

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    public static String status = "false";

    public static ArrayList<CustomAdMaster> customAdMasters = new ArrayList<>();
    public static ArrayList<Bitmap> customAdMastersBitmap = new ArrayList<>();
    /**
     * Both links are filled by AppListJSONParser.SelectAllApps from "privacy_link" and "ac_link",
     * and stay null until such a response is parsed.
     */
    public static String privacy_policy;
    public static String acc_link;
    public static String app_name;
    public static String package_name;


    /**
     * Returns true only when an active network exists and reports connected; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
