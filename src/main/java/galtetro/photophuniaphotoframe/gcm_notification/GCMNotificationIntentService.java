/*
 * Receives push-message intents on the IntentService worker thread and turns a qualifying payload
 * into a custom-layout notification that opens a link when tapped. onHandleIntent passes non-empty
 * extras to handleMessage and then releases the receiver's wake lock. handleMessage needs a play
 * link, an icon URL and an app name. It downloads the icon synchronously through getBitmapFromURL,
 * fills a RemoteViews layout and posts the result. The static NOTIFICATION_ID is shared by every
 * instance of the service and cycles from 1 to 20, so at most 20 of these notifications coexist
 * before older ones are replaced.
 */
package galtetro.photophuniaphotoframe.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import galtetro.photophuniaphotoframe.R;

public class GCMNotificationIntentService extends IntentService {
    /**
     * Mutable and static, so the counter persists across service instances for the life of the
     * process; it is advanced after each post.
     */
    public static int NOTIFICATION_ID = 1;
    public static int REQUESTCODE = 111222;
    public final static String TAG = "GCMIntentService";
    /**
     * The default notification sound URI, resolved once when the service instance is constructed
     * and reused for every notification it posts.
     */
    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    private NotificationManager notificationManager;

    public GCMNotificationIntentService() {
        super("GcmIntentService");

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);

        // An empty bundle skips handling and goes straight to releasing the wake lock.
        if (!extras.isEmpty()) {
            handleMessage(getApplicationContext(), extras);
            Log.i(TAG, "Received: " + extras.toString());
        }
        // Runs after handling, so the wake lock taken for this intent is held through the icon
        // download and the notify call.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(Context mContext, Bundle data) {
        Log.i("vv", "handleMessage:  DEVICE_ID" + data);
        // All three keys must be present, or the message is dropped silently; "message" is
        // optional and a missing one just leaves the text view set to null.
        if (data.getString("play_link") != null && data.getString("icon") != null && data.getString("app_name") != null) {

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
            try {
                Log.v("TAG_IMAGE", data.getString("message") + "");
                Log.v("TAG_IMAGE", data.getString("icon") + "");
                Log.v("TAG_IMAGE", data.getString("play_link") + "");
                Log.v("TAG_IMAGE", data.getString("app_name") + "");
                String image_icon = data.getString("icon");
                String app_name = data.getString("app_name");
                String msg = data.getString("message");

                // This is a blocking network call on the worker thread; on failure it yields null
                // and the left image is simply left empty.
                Bitmap bitmap = getBitmapFromURL(image_icon);

                remoteViews.setImageViewBitmap(R.id.imagenotileft, bitmap);
                remoteViews.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                remoteViews.setTextViewText(R.id.title, app_name);
                remoteViews.setTextViewText(R.id.text, msg);

                String url = data.getString("play_link");

                Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
                gotoIntent.setData(Uri.parse(url));
                // Request code 0 is shared by all notifications, but the link set as intent data
                // keeps intents with different links distinct, so each opens its own URL.
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The vibration pattern waits 100 ms, vibrates 250 ms, waits 100 ms, then vibrates
                // 250 ms.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.notification_icon).setTicker(app_name).setAutoCancel(true).setSound(sound).setVibrate(new long[]{100, 250, 100, 250}).setContentIntent(pIntent).setContent(remoteViews);
                NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Log.e("random", " " + NOTIFICATION_ID);

                // Posting with an id already showing replaces that notification instead of adding
                // a new one.
                notificationmanager.notify(NOTIFICATION_ID, builder.build());

                // cycle notification ids between 1 and 20
                if (NOTIFICATION_ID != 20) {
                    NOTIFICATION_ID++;
                } else {
                    // After the post with id 20 the counter returns to 1, so the 21st message
                    // replaces the first one if it is still shown.
                    NOTIFICATION_ID = 1;
                }

            } catch (Throwable e) {
                // Any failure, including one while decoding or building, is only printed, and no
                // notification is posted for that message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the URL is malformed or the request fails, since both raise IOException,
     * and also when BitmapFactory cannot decode the stream.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap result = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            result = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.i("vv", "getBitmapFromURL: " + e);
            e.printStackTrace();
        }
        return result;
    }
}
