/*
 * Fetches an app catalogue from the service with Volley and turns its "data" array into AppList
 * objects. The list is delivered to the caller through AppListListener, which the Context passed
 * in must implement. SelectAllApps and SelectAllAppsExit differ only in three ways: the preference
 * key the raw response is cached under, whether the privacy and account links are copied into
 * Utils, and which callback receives the list. Results arrive asynchronously after the request
 * completes. Request errors, parse failures and setup exceptions all deliver null instead of a
 * list.
 */
package galtetro.photophuniaphotoframe.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.gcm_notification.PreferencesUtils;
import galtetro.photophuniaphotoframe.model.AppList;
import galtetro.photophuniaphotoframe.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    /**
     * Reassigned by casting the Context at each delivery.
     */
    AppListListener objAppListListener;
    /**
     * Set at the start of each Select call, before the response callbacks that write the cache
     * through it.
     */
    private PreferencesUtils pref;


    /**
     * All-or-nothing: if any element lacks one of the three keys or is not an object, the whole
     * result is null rather than a partial list. An empty array gives an empty list. For example,
     * [{"application_name":"A","application_link":"L","icon_link":"I"}] yields one AppList with
     * name A, URL L and image I.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> lstAppMasters = new ArrayList<>();
        AppList objAppList;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                objAppList = new AppList();
                objAppList.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }

        } catch (Exception e) {
            lstAppMasters = null;
        }
        return lstAppMasters;
    }

    /**
     * Each call creates a new Volley RequestQueue, stopped once it delivers. strURL has no trailing
     * slash, so methodName supplies its own. For example, "/apps" gives
     * ".../service/apps/YOUR_APP_ID".
     */
    public void SelectAllApps(final Context context, String methodName) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            String url = Utils.strURL + methodName + "/" + Utils.AppId;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    queue.stop();
                    try {
                        Log.e("reponse v splash", response.toString());

                        if (response != null) {
                            // The raw JSON is cached before any field is read, so a response that
                            // later fails parsing is still stored.
                            pref.setPrefString("splash1_json", response.toString());

                            // getString throws if a key is missing, which leads to the catch and a
                            // null delivery; a missing ac_link leaves privacy_policy already
                            // updated.
                            Utils.privacy_policy = response.getString("privacy_link");
                            Utils.acc_link = response.getString("ac_link");

                            // A missing or non-array "data" throws rather than returning null, so
                            // that case also ends in the catch below.
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                objAppListListener = (AppListListener) context;
                                // The list passed here is null when any entry is malformed.
                                objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                            }
                        } else {
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceived(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing or listener failures report null so the caller is never left
                        // waiting.
                        objAppListListener = (AppListListener) context;
                        objAppListListener.OnAppListReceived(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors stop the queue and report null, the same as a parse
                    // failure.
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null);
                }
            });
            // Queues the request and returns at once; the listener is called later from one of the
            // callbacks above.
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures report null synchronously, before this method returns.
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null);
        }
    }


    /**
     * Same flow as SelectAllApps, but the response is cached under "exit_json", Utils is not
     * touched, and results go to OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String methodName) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            String url = Utils.strURL + methodName + "/" + Utils.AppId;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stopping here ends the dispatcher threads of this per-call queue, which
                    // would otherwise keep running after the single request is done.
                    queue.stop();
                    try {
                        Log.e("reponse v exit", response.toString());
                        if (response != null) {
                            // Cached before parsing, as in the splash variant.
                            pref.setPrefString("exit_json", response.toString());
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray != null) {
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jsonArray));
                            }
                        } else {
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceivedExit(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        objAppListListener = (AppListListener) context;
                        objAppListListener.OnAppListReceivedExit(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceivedExit(null);
                }
            });
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceivedExit(null);
        }
    }

    /**
     * Both callbacks may receive null on any failure; a non-null list may be empty.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appLists);

        void OnAppListReceivedExit(ArrayList<AppList> exitAppLists);
    }

}
