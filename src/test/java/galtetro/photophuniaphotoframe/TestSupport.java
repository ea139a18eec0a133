package galtetro.photophuniaphotoframe;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import galtetro.photophuniaphotoframe.utility.Utils;

import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /** Starts the app-list stand-in and points Utils.strURL at it. */
    public static AppListServer serveAppList() throws IOException {
        AppListServer server = new AppListServer();
        // Static, so the URL stays set for later tests in the same run.
        Utils.strURL = server.host() + AppListServer.BASE;
        return server;
    }

    /** Runs the paused main looper until done holds or millis pass; tells whether it holds. */
    public static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // done is checked before the first idle, so a condition already met returns true at
            // once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // With a paused looper, posted work runs only when idled. The sleep gives background
            // requests time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }
}
