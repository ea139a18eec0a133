/*
 * Robolectric tests that broadcast a GCM receive intent to the app's package, run the service
 * intent the receiver starts, and inspect the notification posted through the shadow
 * NotificationManager. Before each test, a local HTTP server that serves the icons is started, and
 * it is stopped after each test. The shared static notification id is also reset so that the
 * assertions can name ids. The message helper builds the extras, and the tests remove or vary
 * them.
 */
package galtetro.photophuniaphotoframe.gcm_notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import galtetro.photophuniaphotoframe.AppListServer;
import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {
    private static final String PLAY_LINK = "market://details?id=com.example.camera";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppListServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void serve() throws Exception {
        server = TestSupport.serveAppList();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The id counter is static and outlives each test, so without this reset the first
        // notification's id would depend on which tests ran earlier.
        GCMNotificationIntentService.NOTIFICATION_ID = 1;
    }

    @After
    public void stop() {
        server.stop();
    }

    private Intent message(String icon) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("play_link", PLAY_LINK).putExtra("icon", server.host() + icon)
                .putExtra("app_name", "Camera Fun").putExtra("message", "Try the new filters");
    }

    /** Broadcasts the message as GCM does, then runs the service intent that the receiver started. */
    private void deliver(Intent message) {
        app.sendBroadcast(message);
        // Idling the main looper delivers the broadcast to the receiver, so the service it starts
        // is recorded before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Calling onHandleIntent directly runs the handling synchronously on the test thread, so
        // the notification exists when the assertions run.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void messagePostsCustomNotificationThatOpensPlayLink() {
        deliver(message("/icons/camera.png"));
        Notification posted = notifications.getNotification(1);
        View content = posted.contentView.apply(app, null);
        assertEquals("Camera Fun", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Try the new filters", ((TextView) content.findViewById(R.id.text)).getText().toString());
        assertEquals(64, ((BitmapDrawable) ((ImageView) content.findViewById(R.id.imagenotileft)).getDrawable()).getBitmap().getWidth());
        // The content intent must carry the play link as its data URI, so tapping the notification
        // opens that link.
        assertEquals(PLAY_LINK, shadowOf(posted.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void messageWithoutARequiredKeyPostsNothingAndAFailedIconStillPosts() {
        // Each pass drops one of the three extras, and none of the three messages posts a
        // notification.
        for (String key : new String[]{"play_link", "icon", "app_name"}) {
            Intent message = message("/icons/camera.png");
            message.removeExtra(key);
            deliver(message);
        }
        assertEquals(0, notifications.size());

        deliver(message("/icons/missing.png"));
        // Reading id 1 shows that the rejected messages did not advance the counter. The icon path
        // is not served (404), yet the notification still posts, with a null bitmap.
        View content = notifications.getNotification(1).contentView.apply(app, null);
        assertNull(((BitmapDrawable) ((ImageView) content.findViewById(R.id.imagenotileft)).getDrawable()).getBitmap());
    }

    @Test
    public void idsCycleFromOneToTwenty() {
        // Starting at id 1, posts 1 to 20 fill ids 1 to 20 and the counter wraps. The 21st post
        // replaces id 1, which leaves 20 notifications and the counter at 2.
        for (int i = 0; i < 21; i++) {
            deliver(message("/icons/missing.png"));
        }
        assertEquals(20, notifications.size());
        assertEquals(2, GCMNotificationIntentService.NOTIFICATION_ID);
    }
}
