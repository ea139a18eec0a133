/*
 * Opens the launcher activity through the package's launch intent rather than by class, so it
 * follows whatever the manifest declares. It then runs the paused main looper until every visible
 * row has its real icon, and prints each row's name, icon size, centre colour and icon URL.
 */
package galtetro.photophuniaphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import galtetro.photophuniaphotoframe.utility.Utils;

import static org.junit.Assert.assertTrue;

/**
 * The README's start: launches the manifest's launcher activity while the app-list stand-in
 * serves, and prints what the start screen lists. Not a test, so Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppListServer server = TestSupport.serveAppList();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so the first list request
        // is already under way when the wait begins.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits for the list, then for Glide to replace the 96 px logo placeholder by each icon.
        assertTrue(TestSupport.idleUntil(20000, () -> list.getChildCount() > 0 && !hasPlaceholder(list)));
        System.out.println(screen.getClass().getSimpleName() + " (service " + Utils.strURL + ") lists:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imglogo)).getDrawable()).getBitmap();
            // Masking with 0xFFFFFF drops alpha so the colour prints as six hex digits. The URL is
            // read from Utils.splashAppLists at the same index, which matches the row only while
            // the rows on screen start at the top of the list.
            System.out.printf("  %-12s icon %dx%d #%06X  %s%n", ((TextView) row.findViewById(R.id.txtname)).getText(),
                    icon.getWidth(), icon.getHeight(), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) & 0xFFFFFF,
                    Utils.splashAppLists.get(i).getAppImage());
        }
        server.stop();
    }

    private static boolean hasPlaceholder(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.imglogo);
            // A missing drawable also counts as not loaded, so a row drawn before Glide has set
            // anything keeps the wait going.
            if (icon.getDrawable() == null || icon.getDrawable().getIntrinsicWidth() == 96) {
                return true;
            }
        }
        return false;
    }
}
