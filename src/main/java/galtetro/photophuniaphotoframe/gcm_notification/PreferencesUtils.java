package galtetro.photophuniaphotoframe.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences.
 */
public class PreferencesUtils {

    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        // The file is named by the package, so every new instance sees the same values.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value) {
        // apply writes to disk later, but getPrefString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Gives null when nothing is stored under the key.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, null);
    }
}
